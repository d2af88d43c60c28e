package event

/** One tick of the home screen's claim updates; its content is never read (ViewRefreshConsumer). */
class RefreshTrigger
