/*
 * Holds one detail row's title resource id and text exactly as given, and hands them back
 * unchanged; the presenter builds one of these for each row.
 */
package at.renrovia.autostrom.feature.map.detail.plug;

class PlugDetailInfoEntity implements PlugDetailInfo {
    int title;
    String text;

    PlugDetailInfoEntity(int title, String text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public int title() {
        return title;
    }

    @Override
    public String text() {
        return text;
    }
}
