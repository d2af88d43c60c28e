/*
 * Contract for building a Transport for a named backend and payload class.
 */
package app.event;

public interface TransportFactory {
  Transport create(String backendName, Class payloadClass, Logger2 logger, EventCallback eventCallback);
}
