/*
 * Subclassing TypeToken keeps the generic List element type at runtime so Gson can deserialize
 * instruction lists.
 */
package auth;

import com.obridex.idosdk.TSIdoInstruction;

import java.util.List;

public final class InstructionListType extends com.google.gson.reflect.TypeToken<List<? extends TSIdoInstruction>> {
}
