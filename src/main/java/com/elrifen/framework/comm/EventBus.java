/*
 * Routes requests to a resolver chosen per request, wraps each resulting Response in an Event, and
 * delivers that event to the callbacks registered for its type. A request can be resolved on a
 * pool taken from the service locator, on the background executor, or synchronously on the
 * caller's thread. In each of these cases the resulting event goes through dispatch onto the event
 * executor. The callback map is the shared state, and the lock guards both its updates and each
 * delivery pass.
 */
package com.elrifen.framework.comm;

import executor.TaskExecutor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import app.logging.LogManager;
import app.logging.Logger2;
import locator.ServiceLocator;

public class EventBus {
    /**
     * Guards listenersByType. Delivery holds it too, so subscription changes from other threads
     * wait until a whole pass of callbacks has finished.
     */
    private final Object lock;

    /**
     * Maps each EventType to its ordered list of callbacks, holding each callback at most once per
     * type.
     */
    private final Map listenersByType;

    private Logger2 logger;

    private ResolverFactory resolverFactory;

    private TaskExecutor requestExecutor;

    private TaskExecutor eventExecutor;

    private TaskExecutor backgroundExecutor;

    public EventBus(TaskExecutor eventExecutor, TaskExecutor backgroundExecutor) {

        this.lock = new Object();

        this.listenersByType = new HashMap();

        this.logger = LogManager.getInstance().getLogger(this.getClass());

        this.resolverFactory = (ResolverFactory)ServiceLocator.get(ResolverFactory.class);

        // Resolved once through the service locator and kept, unlike the other two executors,
        // which the caller supplies.
        this.requestExecutor = (TaskExecutor)ServiceLocator.get(concurrent.ThreadPool.class);

        this.backgroundExecutor = backgroundExecutor;

        this.eventExecutor = eventExecutor;

    }

    public void dispatch(Event event) {

        try {

            // Delivery never runs on the caller's thread; listeners see the event only when the
            // event executor runs the task.
            this.eventExecutor.submit((Runnable) this.createDispatchTask(event));

        } catch (RequestManager$IOException e) {

        }

    }

    public void subscribe(EventCallback callback, EventType eventType) {

        synchronized(this.lock) {

            // Creates the list on the first subscription for a type.
            List listeners = (List)this.listenersByType.computeIfAbsent(eventType, (Function<EventType, List>) (type) -> {

                try {

                    return new ArrayList();

                } catch (RequestManager$IOException e) {

                    return null;

                }

            });

            // Skipping duplicates stops a second subscribe from delivering the same event twice to
            // one callback.
            if (!listeners.contains(callback)) {

                listeners.add(callback);

            }

        }

    }

    public void submitAsync(Request request) {

        try {

            this.requestExecutor.submit((Runnable) this.createResolveTask(request));

        } catch (RequestManager$IOException e) {

        }

    }

    public Response execute(Request request) {

        try {

            // Resolves on the caller's thread and returns the Response, but the matching event is
            // still queued on the event executor, so listeners may run after this returns.
            return this.createResolveTask(request).call();

        } catch (RequestManager$IOException e) {

            return null;

        }

    }

    public void submitBackground(Request request) {

        try {

            this.backgroundExecutor.submit((Runnable) this.createResolveTask(request));

        } catch (RequestManager$IOException e) {

        }

    }

    public void unsubscribe(EventCallback callback) {

        synchronized(this.lock) {

            // Empty types are collected first and removed after the loop, because removing map
            // entries while iterating entrySet would throw ConcurrentModificationException.
            Set typesToRemove = new HashSet();

            for (Object o : this.listenersByType.entrySet()) {

                Map.Entry entry = (Map.Entry) o;

                ((List)entry.getValue()).remove(callback);

                if (((List)entry.getValue()).isEmpty()) {

                    typesToRemove.add(entry.getKey());

                }

            }

            for (Object type : typesToRemove) {

                this.listenersByType.remove((EventType)type);

            }

        }

    }

    public void unsubscribeFromType(EventCallback callback, EventType eventType) {

        synchronized(this.lock) {

            List callbacks = (List)this.listenersByType.get(eventType);

            if (callbacks != null) {

                // Unlike unsubscribe, this leaves an empty list in the map when the last callback
                // for the type is removed.
                callbacks.remove(callback);

            }

        }

    }

    private ResponseTask createDispatchTask(Event event) {

        try {

            return new ResponseTask() {

                @Override
                public Response call() {

                    EventBus.this.logger.debug(String.format("Dispatching event [%s] to all interested listeners.", event));

                    synchronized(EventBus.this.lock) {

                        // Iterates a copy, so a listener that subscribes or unsubscribes from
                        // onEvent on this thread, re-entering the monitor, does not change the
                        // list being walked.
                        for (Object listener : EventBus.this.copyListeners(event)) {

                            ((EventCallback) listener).onEvent(event);

                        }

                        return null;

                    }

                }

            };

        } catch (RequestManager$IOException e) {

            return null;

        }

    }

    private ResponseTask createResolveTask(Request request) {

        try {

            return new ResponseTask() {

                private RequestResolver resolver;

                @Override
                public Response call() {

                    // Builds a new resolver on each run and keeps it in a field so the failure log
                    // can name it.
                    this.resolver = EventBus.this.resolverFactory.createResolver(request);

                    Response response;

                    try {

                        response = this.resolver.resolve(request);

                    } catch (ResolveException e) {

                        EventBus.this.logger.error(String.format("Resolver [%s] couldnt resolve [%s]! Dispatching FAIL_RESOLVE event.", this.resolver, request));

                        EventBus.this.logger.error(e, e.isRecoverable());

                        // A failed resolve still yields a Response, with code -2 and the
                        // exception's cause, so callers and listeners get a result either way.
                        response = new Response(-2, request, new ErrorMessage(e.getCause()));

                    }

                    // The event type comes from the request and its data is the response, which is
                    // what ResponseListener casts back to Response.
                    Event event = new Event(request.getEventType(), response);

                    EventBus.this.dispatch(event);

                    return response;

                }

            };

        } catch (RequestManager$IOException e) {

            return null;

        }

    }

    // Returns a copy of the listeners registered for the event's type.
    private List copyListeners(Event event) {

        // Runs with the lock held, called from the dispatch task.
        List listeners = (List)this.listenersByType.get(event.getEventType());

        if (listeners != null) {

            ArrayList newListeners = new ArrayList(listeners.size());

            newListeners.addAll(listeners);

            return newListeners;

        } else {

            // A type with no callbacks yields an empty list, so dispatch then calls nothing.
            return new ArrayList(0);

        }

    }
}
