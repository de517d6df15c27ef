// Stand-in for the allen.frame library, which can't be had here: string checks.
package allen.frame.tools;

public class StringUtils {
    public static boolean notEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }
}
