/*
 * Stores one row's variable coefficients as a singly linked list threaded through parallel arrays
 * of ids, values and next links, kept in ascending variable id order. Entries come in through
 * addVariable, which sums and filters by epsilon, or putVariable, which replaces. removeVariable
 * takes them out, and addRow substitutes another row into this one. Inserts and removals update
 * each variable's usageCount and, depending on a flag, its link to the owner row. Ids resolve
 * through cache.variables, freed slots are marked -1 and reused, and the arrays double when no
 * slot is free.
 */
package solver;

import java.util.Arrays;

public class ArrayLinkedVariables implements Row.Variables {
    /**
     * Magnitudes below 0.001 count as zero in addVariable, both for incoming values and for sums.
     */
    private static float epsilon = 0.001f;
    protected final SolverCache cache;
    /**
     * Slot of the first entry in id order, or -1 when the list is empty.
     */
    private int head = -1;
    /**
     * Highest slot used while not wrapped; once wrapped it points at the most recently freed slot
     * so the next insert can reuse it.
     */
    private int tail = -1;
    /**
     * Set once tail reaches the array end or size fills the arrays; after that, new entries go
     * into freed slots instead of tail + 1.
     */
    private boolean wrapped = false;
    /**
     * Per slot, the slot of the next entry in ascending id order, with -1 at the end.
     */
    private int[] nextIndices;
    /**
     * Per slot, the variable id stored there; -1 marks a slot freed by removal.
     */
    private int[] variableIds;
    private int capacity = 8;
    private float[] values;
    /**
     * Live entry count. Every walk stops after size steps, so links past the live entries are
     * never followed.
     */
    int size = 0;
    private final Row owner;
    private SolverVariable lastVariable = null;

    ArrayLinkedVariables(Row owner, SolverCache cache) {
        this.variableIds = new int[capacity];
        this.nextIndices = new int[capacity];
        this.cache = cache;
        this.owner = owner;
        this.values = new float[capacity];
    }

    @Override
    public SolverVariable getVariable(int index) {
        int current = head;
        SolverVariable result = null;
        int iteration = 0;
        // Walks the links to the index-th entry in id order, so cost grows with index; an
        // out-of-range index yields null.
        while (current != -1 && iteration < size) {
            if (iteration == index) {
                result = cache.variables[variableIds[current]];
                break;
            }
            current = nextIndices[current];
            iteration++;
        }
        return result;
    }

    @Override
    public float addRow(Row row, boolean removeFromGraph) {
        // Substitutes row into this one. Example: this holds 2 for x and 3 for y, row.variable is
        // y and row.variables holds 4 for z. The 3 is read, y is removed and 12 for z is added,
        // giving 2x + 12z, and 3 is returned. If the subject is absent its coefficient is 0 and
        // every scaled term is dropped by the epsilon test.
        float subjectCoefficient = getVariableCoefficient(row.variable);
        removeVariable(row.variable, removeFromGraph);
        Row.Variables otherVars = row.variables;
        int otherVarsSize = otherVars.getSize();
        for (int i = 0; i < otherVarsSize; i++) {
            SolverVariable otherVar = otherVars.getVariable(i);
            float value = otherVars.getVariableCoefficient(otherVar);
            // Going through addVariable merges scaled terms with existing ones and drops sums that
            // cancel.
            addVariable(otherVar, subjectCoefficient * value, removeFromGraph);
        }
        return subjectCoefficient;
    }

    @Override
    public void negate() {
        int current = head;
        int iteration = 0;
        while (current != -1 && iteration < size) {
            values[current] *= -1;
            current = nextIndices[current];
            iteration++;
        }
    }

    @Override
    public final void clear() {
        int current = head;
        int iteration = 0;
        while (current != -1 && iteration < size) {
            SolverVariable variable = cache.variables[variableIds[current]];
            // Each variable forgets the owner before the list is reset; slot contents stay and are
            // overwritten by later inserts.
            if (variable != null) variable.removeFromRow(owner);
            current = nextIndices[current];
            iteration++;
        }
        head = -1;
        tail = -1;
        wrapped = false;
        size = 0;
    }

    @Override
    public boolean hasVariable(SolverVariable variable) {
        int current = head;
        if (current == -1) return false;
        int iteration = 0;
        while (current != -1 && iteration < size) {
            if (variableIds[current] == variable.id) return true;
            current = nextIndices[current];
            iteration++;
        }
        return false;
    }

    @Override
    public final float removeVariable(SolverVariable variableToRemove, boolean removeFromRow) {
        if (lastVariable == variableToRemove) lastVariable = null;
        // Returns the removed coefficient, or 0 when the list is empty or the variable is absent.
        int current = head;
        if (current == -1) return 0;
        int iteration = 0;
        int previous = -1;
        while (current != -1 && iteration < size) {
            if (variableIds[current] == variableToRemove.id) {
                // Relinking from the head or from the predecessor keeps the ascending id order.
                if (current == head) head = nextIndices[current];
                else nextIndices[previous] = nextIndices[current];
                if (removeFromRow) variableToRemove.removeFromRow(owner);
                // usageCount drops whether or not removeFromRow is set.
                variableToRemove.usageCount--;
                size--;
                // The -1 mark lets the free-slot scan find this slot; when wrapped, tail points
                // here so the next insert reuses it directly.
                variableIds[current] = -1;
                if (wrapped) tail = current;
                return values[current];
            }
            previous = current;
            current = nextIndices[current];
            iteration++;
        }
        return 0;
    }

    @Override
    public final float getVariableCoefficient(SolverVariable variable) {
        int current = head;
        int iteration = 0;
        while (current != -1 && iteration < size) {
            if (variableIds[current] == variable.id) return values[current];
            current = nextIndices[current];
            iteration++;
        }
        return 0;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public float getValueAt(int index) {
        int current = head;
        int iteration = 0;
        while (current != -1 && iteration < size) {
            if (iteration == index) return values[current];
            current = nextIndices[current];
            iteration++;
        }
        return 0;
    }

    @Override
    public void divideBy(float value) {
        int current = head;
        int iteration = 0;
        while (current != -1 && iteration < size) {
            values[current] /= value;
            current = nextIndices[current];
            iteration++;
        }
    }

    @Override
    public final void putVariable(SolverVariable variable, float value) {
        // Only an exact zero removes the entry; there is no epsilon test here, so 0.0001 is
        // stored.
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }
        int current = head;
        // Empty list: the entry goes in slot 0 and becomes the head.
        if (current == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageCount++;
            variable.addToRow(owner);
            size++;

            if (!wrapped) {
                tail++;
                if (tail >= variableIds.length) {
                    wrapped = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int previous = -1;
        int iteration = 0;
        while (current != -1 && iteration < size) {
            if (variableIds[current] == variable.id) {
                // An existing entry has its value replaced, not summed, and its usageCount stays
                // the same.
                values[current] = value;
                return;
            }
            // Since the list ascends, previous ends at the last entry with a smaller id, the node
            // the new entry follows.
            if (variableIds[current] < variable.id) previous = current;
            current = nextIndices[current];
            iteration++;
        }

        // Slot choice: normally the one after tail. When wrapped, tail itself is used if it was
        // freed, otherwise the end. An end choice with room left falls back to the first slot
        // holding -1.
        int insertIndex = tail + 1;
        if (wrapped) {
            if (variableIds[tail] != -1) insertIndex = variableIds.length;
            else insertIndex = tail;
        }
        if (insertIndex >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    insertIndex = i;
                    break;
                }
            }
        }
        // No free slot: capacity doubles. For example, 8 full slots grow to 16, the entry goes in
        // slot 8, and tail is set to 7 here and becomes 8 below.
        if (insertIndex >= variableIds.length) {
            insertIndex = variableIds.length;
            capacity *= 2;
            wrapped = false;
            tail = insertIndex - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[insertIndex] = variable.id;
        values[insertIndex] = value;

        if (previous != -1) {
            nextIndices[insertIndex] = nextIndices[previous];
            nextIndices[previous] = insertIndex;
        } else {
            nextIndices[insertIndex] = head;
            head = insertIndex;
        }
        variable.usageCount++;
        variable.addToRow(owner);
        size++;

        // tail advances only while not wrapped; filling every slot or reaching the array end
        // switches to slot reuse.
        if (!wrapped) tail++;
        if (size >= variableIds.length) wrapped = true;
        if (tail >= variableIds.length) {
            wrapped = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public void addVariable(SolverVariable variable, float value, boolean updateReference) {

        // Values between -0.001 and 0.001 are dropped before any lookup, so tiny terms never
        // create entries.
        if (value > -epsilon && value < epsilon) {
            return;
        }
        int current = head;
        if (current == -1) {
            head = 0;

            values[head] = value;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageCount++;
            variable.addToRow(owner);
            size++;

            if (!wrapped) {
                tail++;
                if (tail >= variableIds.length) {
                    wrapped = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int previous = -1;
        int iteration = 0;
        while (current != -1 && iteration < size) { // search for the variable
            if (variableIds[current] == variable.id) {
                // Sums into the existing entry. If the result cancels to within epsilon, for
                // example 0.5 plus -0.4995 gives 0.0005, the entry is unlinked and its slot freed
                // as in removeVariable.
                values[current] += value;
                if (values[current] > -epsilon && values[current] < epsilon) {
                    values[current] = 0;
                } else {
                    return;
                }
                if (current == head) head = nextIndices[current];
                else nextIndices[previous] = nextIndices[current];

                // updateReference governs the row link only on this removal path; the insert below
                // always calls addToRow.
                if (updateReference) variable.removeFromRow(owner);
                variableIds[current] = -1;
                if (wrapped) tail = current;
                variable.usageCount--;
                size--;
                return;
            }
            // remember the last entry with a lower id, to keep the list sorted
            if (variableIds[current] < variable.id) previous = current;
            current = nextIndices[current];
            iteration++;
        }
        // not found: pick a free slot, growing the arrays if needed
        int insertIndex = tail + 1;
        if (wrapped) {
            if (variableIds[tail] != -1) insertIndex = variableIds.length;
            else insertIndex = tail;
        }
        // Same slot choice and doubling as in putVariable.
        if (insertIndex >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    insertIndex = i;
                    break;
                }
            }
        }
        if (insertIndex >= variableIds.length) {
            insertIndex = variableIds.length;
            capacity *= 2;
            wrapped = false;
            tail = insertIndex - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[insertIndex] = variable.id;
        values[insertIndex] = value;

        if (previous != -1) {
            nextIndices[insertIndex] = nextIndices[previous];
            nextIndices[previous] = insertIndex;
        } else {
            nextIndices[insertIndex] = head;
            head = insertIndex;
        }

        variable.usageCount++;
        variable.addToRow(owner);
        size++;

        if (!wrapped) {
            tail++;
        }
        if (tail >= variableIds.length) {
            wrapped = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public String toString() {
        String result = "";
        int current = head;
        int iteration = 0;
        while (current != -1 && iteration < size) {
            // Prints entries in id order, each as an arrow, its value and its variable.
            result += " -> ";
            result += values[current] + " : ";
            result += cache.variables[variableIds[current]];
            current = nextIndices[current];
            iteration++;
        }
        return result;
    }
}
