/*
 * Opens the home screen, moves to its second tab and taps the program titled Noticiero Central
 * once that list has at least three rows. It then checks that the detail screen shows the
 * program's title and description. Once the detail list has exactly two rows, it checks that the
 * texts Actualidad, Tecnología and one note headline appear under the screen's root view.
 */
package com.pelreto.nextv.view.details;

import android.app.Activity;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.App;

import static com.pelreto.nextv.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailProgramActivityTest {

    @Test
    public void programShowsItsDescriptionAndCategoriesWithNotes() throws Exception {
        Activity home = open(HomeActivity.class);
        // Index 1 is the second page of the viewpager; the program list that holds the tapped
        // title is on that page.
        tab(home, R.id.viewpager, 1);
        until(() -> rows(home) >= 3);
        tap(home, "Noticiero Central");
        Activity detail = next(home);
        assertTrue(detail instanceof DetailProgramActivity);
        assertEquals("Noticiero Central", text(detail, R.id.categoria_title));
        assertEquals("Las noticias del día, de lunes a viernes.", text(detail, R.id.programa_descripcion));
        // The three texts below are searched anywhere under the root view, not inside a given row.
        until(() -> rows(detail) == 2);
        assertNotNull(App.findView(App.root(detail), "Actualidad"));
        assertNotNull(App.findView(App.root(detail), "Tecnología"));
        assertNotNull(App.findView(App.root(detail), "Llega la fibra óptica a nuevas comunas"));
    }
}
