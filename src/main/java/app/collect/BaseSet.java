package app.collect;

public abstract class BaseSet extends SetBase {
}
