/*
 * Describes a serializable type: its serial name, kind, nullability, inline flag and annotations,
 * plus per-element names, annotations, descriptors and optional flags addressed by index, with
 * indexOfName mapping a name back to its index. The nested defaults class supplies fallback
 * answers: not nullable, not inline, and an empty annotation list.
 */
package app.meta;

import app.collect.BaseSet;

import java.util.List;

public interface TypeDescriptor {
    String getSerialName();

    boolean isNullable();

    DescriptorKind getKind();

    int getSize();

    String getElementName(int index);

    List getAnnotations();

    List getElementAnnotations(int index);

    TypeDescriptor getElementDescriptor(int index);

    boolean isElementOptional(int index);

    boolean isInline();

    int indexOfName(String name);

    // Default values for the optional members.
    abstract class TypeDescriptorDefaults {
        public static boolean isNullable(TypeDescriptor impl) {
            return false;
        }

        public static boolean isInline(TypeDescriptor impl) {
            return false;
        }

        public static List getAnnotations(TypeDescriptor impl) {
            return BaseSet.emptyList();
        }
    }
}
