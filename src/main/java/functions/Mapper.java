package functions;

import result.Result;

/**
 * A stream step that turns each value it is given into a Result.
 */
public interface Mapper {

    Result apply(Object value);
}
