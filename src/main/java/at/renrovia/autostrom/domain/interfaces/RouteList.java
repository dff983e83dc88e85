/*
 * A maps reply that, besides status and error text, carries a list of routes.
 */
package at.renrovia.autostrom.domain.interfaces;

import java.io.Serializable;
import java.util.List;

public interface RouteList extends MapsResponse,Serializable {

  List<Route> routes();

}
