/*
 * Checks the ids in R by reflection. Every nested type except styleable must carry its fixed
 * 16-bit prefix, and no id may repeat across types. Each styleable int field SET_attr must index,
 * in the int[] named SET, the slot holding R.attr's attr. Every slot must be claimed exactly once.
 */
package com.evdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {
    /**
     * Holds the expected upper 16 bits for each nested type of R. A type with no entry here fails
     * the first test.
     */
    private static final Map<Class<?>, Integer> PREFIXES = new HashMap<>();

    static {
        PREFIXES.put(R.attr.class, 0x7f01);
        PREFIXES.put(R.drawable.class, 0x7f02);
        PREFIXES.put(R.layout.class, 0x7f03);
        PREFIXES.put(R.string.class, 0x7f04);
        PREFIXES.put(R.array.class, 0x7f05);
        PREFIXES.put(R.color.class, 0x7f06);
        PREFIXES.put(R.dimen.class, 0x7f07);
        PREFIXES.put(R.integer.class, 0x7f08);
        PREFIXES.put(R.style.class, 0x7f09);
        PREFIXES.put(R.menu.class, 0x7f0a);
        PREFIXES.put(R.id.class, 0x7f0b);
    }

    @Test
    public void idsAreUniqueAndCarryTheirTypesPrefix() throws IllegalAccessException {
        Map<Integer, String> names = new HashMap<>();
        for (Class<?> type : R.class.getClasses()) {
            if (type == R.styleable.class) {
                continue;
            }
            Integer prefix = PREFIXES.get(type);
            assertNotNull("no prefix known for " + type.getSimpleName(), prefix);
            for (Field field : type.getFields()) {
                String name = type.getSimpleName() + "." + field.getName();
                int id = field.getInt(null);
                // The unsigned shift keeps only the prefix, so 0x7f04000a yields 0x7f04, the
                // string prefix.
                assertEquals(name + " = 0x" + Integer.toHexString(id), (int) prefix, id >>> 16);
                // put returns the name already stored under this id, so a non-null result means
                // two fields share it.
                assertNull(name + " shares its id", names.put(id, name));
            }
        }
    }

    @Test
    public void styleableIndicesPointAtTheirAttrs() throws ReflectiveOperationException {
        Map<String, int[]> sets = new HashMap<>();
        // Holds one flag per slot of each set, recording which positions an index field has
        // claimed.
        Map<String, boolean[]> named = new HashMap<>();
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() == int[].class) {
                int[] attrs = (int[]) field.get(null);
                sets.put(field.getName(), attrs);
                named.put(field.getName(), new boolean[attrs.length]);
            }
        }
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            String set = name.substring(0, name.indexOf('_'));
            int[] attrs = sets.get(set);
            assertNotNull(name + " names no attribute set", attrs);
            int index = field.getInt(null);
            // The remainder after SET_ must name an attr field, so Foo_bar is checked against
            // R.attr.bar.
            int attr = R.attr.class.getField(name.substring(set.length() + 1)).getInt(null);
            assertEquals(name, attr, attrs[index]);
            // A slot that is already flagged means two index fields point at the same position.
            assertFalse(name + " names a slot twice", named.get(set)[index]);
            named.get(set)[index] = true;
        }
        // Every slot must be flagged, so together with the check above each array position has
        // exactly one index field.
        for (Map.Entry<String, boolean[]> set : named.entrySet()) {
            for (int i = 0; i < set.getValue().length; i++) {
                assertTrue(set.getKey() + "[" + i + "] has no index", set.getValue()[i]);
            }
        }
    }
}
