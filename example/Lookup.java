/*
 * Reads TYPE NAME pairs from the arguments and resolves each one by reflection as a public static
 * field of the nested class R$TYPE in com.evdania. It prints an int[] field element by element and
 * any other field as one hex value. A styleable int field also prints the attribute id it indexes.
 */
import java.lang.reflect.Field;

/** Prints the id that R holds for each TYPE NAME pair on the command line. */
public class Lookup {
    public static void main(String[] args) throws ReflectiveOperationException {
        // Arguments must come in pairs, so an empty or odd-length list prints usage and stops.
        if (args.length == 0 || args.length % 2 != 0) {
            System.out.println("usage: java -cp target/classes example/Lookup.java TYPE NAME [TYPE NAME ...]");
            return;
        }
        for (int i = 0; i < args.length; i += 2) {
            String type = args[i];
            String name = args[i + 1];
            Field field;
            try {
                // Class.forName separates nested classes with '$', so type string resolves
                // R$string.
                field = Class.forName("com.evdania.R$" + type).getField(name);
            } catch (ClassNotFoundException | NoSuchFieldException e) {
                System.out.println("no resource " + type + "." + name);
                continue;
            }
            if (field.getType() == int[].class) {
                StringBuilder ids = new StringBuilder();
                for (int id : (int[]) field.get(null)) {
                    ids.append(" 0x").append(Integer.toHexString(id));
                }
                System.out.println(type + "." + name + " =" + ids);
            } else if (type.equals("styleable")) {
                // A styleable index is named SET_attr, and the text before the first underscore
                // names the int[] of attribute ids. For example, Foo_bar holding 2 prints Foo[2].
                String set = name.substring(0, name.indexOf('_'));
                int index = field.getInt(null);
                int[] attrs = (int[]) field.getDeclaringClass().getField(set).get(null);
                System.out.println(type + "." + name + " = " + index + ", " + set + "[" + index + "] = 0x"
                        + Integer.toHexString(attrs[index]));
            } else {
                System.out.println(type + "." + name + " = 0x" + Integer.toHexString(field.getInt(null)));
            }
        }
    }
}
