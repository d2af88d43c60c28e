/*
 * Abstract FileRepository subclass adding a state accessor and a state-to-List conversion.
 */
package viewmodel;

import java.util.List;

public abstract class ListLoader extends FileRepository {

    public abstract Object getState();

    public abstract List toList(Object state);

    public ListLoader(boolean flag) {
        super(flag);
    }
}
