/*
 * Finds every generated binding class by listing the class files of this package on the classpath.
 * Each one is inflated by reflection through its static inflate method. A failure is recorded for
 * each public instance field left null and for each exception thrown during inflation. All
 * failures are joined into one string, so a single run reports every broken binding at once.
 */
package ch.privirix.threesixty.app.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import ch.privirix.threesixty.app.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every layout that has a generated binding class inflates through that class's inflate (which
 * binds it), and the binding finds each view it names.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingsTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void everyBindingInflatesAndFindsItsViews() throws Exception {
        // A set-up AppCompat activity supplies the context for the inflater.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        String pkg = LayoutBindingsTest.class.getPackage().getName();
        // The TreeSet sorts the names, so failures appear in name order.
        Set<String> names = new TreeSet<>();
        // Each classpath location of the package is listed as a directory; this relies on classes
        // sitting in directories, since File(URI) cannot open an entry inside a jar.
        for (URL dir : Collections.list(getClass().getClassLoader().getResources(pkg.replace('.', '/'))))
            for (String file : Objects.requireNonNull(new File(dir.toURI()).list()))
                if (file.endsWith("Binding.class"))
                    names.add(file.substring(0, file.length() - ".class".length()));
        // More than 300 names guards against the scan finding none, which would let the test pass
        // with nothing checked.
        assertTrue(names.size() > 300);
        // view_existing_case_choice is inflated by views/aida/ViewCardExistingCases as
        // views.aida.ViewExistingCaseChoice; this binding names the newer class of that name
        // (services/appointment/usecase/lastusecase/views), which builds itself without the layout.
        names.remove("ViewExistingCaseChoiceBinding");

        List<String> failures = new ArrayList<>();
        for (String name : names) {
            Class<?> type = Class.forName(pkg + "." + name);
            try {
                Object binding = inflate(type, inflater, new FrameLayout(activity));
                // Public instance fields are the views the binding names; a null one means
                // inflation found no view for it.
                for (Field field : type.getFields())
                    if (!Modifier.isStatic(field.getModifiers()) && field.get(binding) == null)
                        failures.add(name + "." + field.getName() + " not found");
            } catch (InvocationTargetException e) {
                // Reflection wraps errors thrown inside inflate, so the cause names the real
                // failure.
                failures.add(name + ": " + e.getCause());
            }
        }
        assertEquals("", String.join("\n", failures));
    }

    private static Object inflate(Class<?> type, LayoutInflater inflater, ViewGroup parent) throws Exception {
        try {
            // The three-argument inflate is tried first with attachToParent false; binding classes
            // without it raise NoSuchMethodException, which falls through to the two-argument
            // form.
            return type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException merge) {
            // A <merge> layout inflates into its parent.
            return type.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
        }
    }
}
