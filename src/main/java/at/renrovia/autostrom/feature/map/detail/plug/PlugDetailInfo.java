/*
 * One detail row on the spot screen: a string resource id for its title, and its text.
 */
package at.renrovia.autostrom.feature.map.detail.plug;

public interface PlugDetailInfo {
    int title();
    String text();
}
