#!/bin/bash
# android-prep.sh MANIFEST APP_RES TARGET_DIR FRAMEWORK_APK APP_PACKAGE [EXTRA_R_PACKAGES]
#   EXTRA_R_PACKAGES: comma-separated packages of in-house libraries whose R is the app's R
#  1. unpacks each target/aar-files/*.aar into target/aars/<name>/ (classes.jar, libs/, res/, manifest)
#  2. extracts every classes.jar (+ libs/*.jar) into target/classes, so javac and the tests see them
#  3. runs Debian's aapt (v1) over the app's res + every AAR's res, giving
#       target/generated-sources/r/<app package>/R.java  (all resource ids)
#       target/generated-sources/r/<library package>/R.java (thin subclasses of the app's R)
#       target/resources.ap_ (binary resources + manifest, for Robolectric)
#     Skipped when nothing changed since the last run.
set -euo pipefail
shopt -s nullglob
MANIFEST=$1; APP_RES=$2; T=$3; FW=$4; APP_PKG=$5; EXTRA_R=${6:-}
command -v aapt >/dev/null || { echo "android-prep: aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: unzip not found: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-prep: $FW not found: apt-get install -y android-framework-res" >&2; exit 1; }
FILES=$T/aar-files; AARS=$T/aars; CLASSES=$T/classes; GEN=$T/generated-sources/r; APK=$T/resources.ap_
mkdir -p "$AARS" "$CLASSES"

for f in "$FILES"/*.aar; do
  d=$AARS/$(basename "$f" .aar)
  if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    # exit code 11 = "some of the named entries were not in this AAR": fine
    unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" || [ $? -eq 11 ]
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/MANIFEST.MF' -d "$CLASSES"; fi
    done
    # aapt2-only syntax that aapt v1 rejects, in the AARs' values files:
    #   <id name="x"/>                        -> <item type="id" name="x"/>
    #   <attr format="..." name="android:y"/> -> <attr name="android:y"/>  (no format on framework attrs)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -type f -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    touch "$d/.unpacked"
  fi
done

# up to date?  (resources.ap_ newer than the manifest, the app's res and every unpacked AAR)
APP_R=$GEN/${APP_PKG//.//}/R.java
if [ -f "$APK" ] && [ -f "$APP_R" ] && [ -z "$(find "$MANIFEST" "$APP_RES" "$AARS" -newer "$APK" -print -quit)" ]; then
  echo "android-prep: resources up to date"
  exit 0
fi

resdirs=("$APP_RES")          # the app's res first: it wins over library res
pkgs=()
IFS=',' read -ra extra <<< "$EXTRA_R"
for pkg in "${extra[@]}"; do if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi; done
for d in "$AARS"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then pkgs+=("$pkg"); fi
  if [ -d "$d/res" ]; then resdirs+=("$d/res"); fi
done

# aapt v1 rejects "@id/x" before the "@+id/x" that defines it (aapt2 allows it): declare every id
# used in any res dir up front, in a generated values file with the lowest priority
IDS=$T/generated-res/ids
mkdir -p "$IDS/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  { grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "${resdirs[@]}" || true; } | sed -E 's/@\+?id\///' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/values/generated_ids.xml"
resdirs+=("$IDS")
args=()
for r in "${resdirs[@]}"; do args+=(-S "$r"); done

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${args[@]}" \
  -I "$FW" \
  -J "$GEN" -F "$APK.tmp"
mv "$APK.tmp" "$APK"

# One R per library package, as thin subclasses of the app's R (aapt's --extra-packages would
# write a full copy of the app's R for each of them: ~40 x 2.5 MB of source to compile).
# Library bytecode reads e.g. androidx.appcompat.R$attr.x; the JVM finds the field in the superclass.
sed -i -E 's/public static final class ([A-Za-z_]+) \{/public static class \1 {/' "$APP_R"
types=$(grep -oE 'public static class [A-Za-z_]+ \{' "$APP_R" | awk '{print $4}')
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  dir=$GEN/${pkg//.//}; mkdir -p "$dir"
  {
    echo "package $pkg;"
    echo "public final class R {"
    echo "  private R() {}"
    for t in $types; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"
  } > "$dir/R.java"
done
echo "android-prep: aapt done, $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) library R classes"
