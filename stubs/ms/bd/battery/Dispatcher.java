package ms.bd.battery;

/**
 * Stand-in for the code-protection runtime's dispatcher (not the real one), through which
 * protected code fetches the strings that the runtime hides. It decodes nothing and holds none of
 * them: it hands back its payload argument as a string, untouched.
 */
public final class Dispatcher {
    public static Object invoke(int id, int flags, long arg, String payload, byte[] data) {
        return payload;
    }
}
