/*
 * Plain latitude and longitude pair for a search result's position.
 */
package at.renrovia.autostrom.domain.interfaces;

public interface SearchLocationGeometry {

  double lat();

  double lng();

}
