/*
 * Helpers for the window tests. veld reads a private field by reflection, opEdt runs code on the
 * Swing EDT and waits for it, wacht polls a condition on the EDT, and antwoord answers whichever
 * JOptionPane dialog is showing.
 */
package lorvoLio;

import static org.junit.Assert.fail;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Hulp voor de tests van de vensters: private velden lezen, op de EDT werken, wachten en een open
 * JOptionPane beantwoorden.
 */
public class Gui {

    @SuppressWarnings("unchecked")
    public static <T> T veld(Object o, String naam) {
        try {
            // getDeclaredField looks only at the object's own class, so the field must be declared
            // there and not in a superclass.
            Field f = o.getClass().getDeclaredField(naam);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException ex) {
            // Reflection errors become unchecked, so callers need no try blocks.
            throw new RuntimeException(ex);
        }
    }

    public static void opEdt(Runnable r) throws Exception {
        // Must not be called from the EDT itself, because invokeAndWait throws there.
        SwingUtilities.invokeAndWait(r);
    }

    public static void wacht(BooleanSupplier voorwaarde) throws Exception {
        // At most 100 tries, 100 ms apart, which is about ten seconds before the test fails.
        for (int i = 0; i < 100; i++) {
            final boolean[] ok = new boolean[1];
            // The condition runs on the EDT, so it reads Swing state the same way the windows do.
            opEdt(() -> ok[0] = voorwaarde.getAsBoolean());
            if (ok[0]) {
                return;
            }
            Thread.sleep(100);
        }
        fail("wachten duurde te lang");
    }

    // wacht op een open JOptionPane, kiest keuze en geeft het bericht ervan terug
    public static String antwoord(int keuze) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    // Relies on the JOptionPane being the first component of the dialog's content
                    // pane, as JOptionPane.createDialog builds it.
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    // Setting the value makes a dialog made by JOptionPane close, so the code
                    // waiting on it continues with this choice.
                    opEdt(() -> pane.setValue(keuze));
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(100);
        }
        fail("geen dialoog");
        return null;
    }
}
