/*
 * Contract for anything that can supply a raw Map on request.
 */
package app.map;

import java.util.Map;

public interface MapProvider {
    Map getMap();
}
