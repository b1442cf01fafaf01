/*
 * Robolectric tests of the news detail screen, reached by tapping a note in a list and asserting
 * on what the detail shows. One test checks the loaded body, category, date, gallery and related
 * notes, then follows a related note. Another opens the same note from four lists: home's sections
 * tab, a category, a related list and a program. A third checks that the play key starts
 * PlayerTheoActivity with the note's stream url. The helpers note and opens share the
 * tap-then-next flow, and each test waits on a condition with until before asserting on content
 * that fills in later.
 */
package com.pelreto.nextv.view.details;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.activity.CategoryActivity;
import com.pelreto.nextv.view.activity.HomeActivity;
import com.pelreto.nextv.view.activity.PlayerTheoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import stub.App;

import static com.pelreto.nextv.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailNewsActivityTest {

    /** Home's sections tab, then a tap on the note with that title. */
    private static Activity note(String title) throws Exception {
        Activity home = open(HomeActivity.class);
        tab(home, R.id.viewpager, 2);
        // Waits for the sections list to reach four rows before tapping, so the title can be
        // found.
        until(() -> rows(home) == 4);
        tap(home, title);
        Activity detail = next(home);
        assertTrue(detail instanceof DetailNewsActivity);
        return detail;
    }

    @Test
    public void noteShowsBodyGalleryAndRelatedNotes() throws Exception {
        Activity detail = note("Nuevo parque abre sus puertas en el centro");
        WebView body = detail.findViewById(R.id.webview);
        // Asserts only after the WebView has received loadDataWithBaseURL; until then
        // getLastLoadDataWithBaseURL returns null and reading page.data would throw.
        until(() -> Shadows.shadowOf(body).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL page = Shadows.shadowOf(body).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("<p>El nuevo parque suma juegos, ciclovías y una laguna.</p>"));
        assertEquals("Actualidad", text(detail, R.id.categoria_title));
        assertEquals("2019-03-04", text(detail, R.id.date));
        // The gallery slider's adapter is expected to hold three pages for this note.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.slider)).getAdapter().getCount());
        assertEquals(3, rows(detail));

        // Related notes are listed with a leading "#", while the related detail's title_news shows
        // the title without it.
        tap(detail, "#Lluvias intensas para el fin de semana");
        Activity related = next(detail);
        assertEquals("Lluvias intensas para el fin de semana", text(related, R.id.title_news));
    }

    /** Taps the note on the screen; its detail opens. */
    private static void opens(Activity screen, String title) throws Exception {
        tap(screen, title);
        Activity detail = next(screen);
        // Titles from related lists carry a "#" that title_news lacks, so it is stripped before
        // comparing; for other lists the replace changes nothing.
        assertEquals(title.replace("#", ""), text(detail, R.id.title_news));
    }

    @Test
    public void noteWithoutImageShowsNoOldPictureAndOpensFromEachList() throws Exception {
        String title = "Maratón de la ciudad abre inscripciones";
        Activity home = open(HomeActivity.class);
        tab(home, R.id.viewpager, 2);
        until(() -> rows(home) == 4);
        // Before tapping, the list holding the title row must not show a picture for this
        // imageless note.
        assertFalse(recycledRowShowsPicture(listOf(App.findView(App.root(home), title)), title));
        opens(home, title);

        // Opens the category screen directly, with the name and id extras for Deportes.
        Activity category = App.open(new Intent(App.context(), CategoryActivity.class)
                .putExtra("name", "Deportes").putExtra("id", "2"));
        until(() -> rows(category) == 3);
        assertFalse(recycledRowShowsPicture(list(category), title));
        opens(category, title);

        Activity related = note("El equipo local gana el clásico");
        until(() -> rows(related) == 2);
        // In the related list the title carries the "#" prefix, so the same prefix is used to find
        // it.
        assertFalse(recycledRowShowsPicture(list(related), "#" + title));
        opens(related, "#" + title);

        Activity programs = open(HomeActivity.class);
        tab(programs, R.id.viewpager, 1);
        // At least three rows are enough, since only the "Zona Deportiva" program is tapped.
        until(() -> rows(programs) >= 3);
        tap(programs, "Zona Deportiva");
        Activity program = next(programs);
        // The program screen fills its list after opening, so this waits until the title's view
        // exists.
        until(() -> App.findView(App.root(program), title) != null);
        opens(program, title);
    }

    @Test
    public void videoKeyPlaysTheNoteInThePlayer() throws Exception {
        Activity detail = note("Lluvias intensas para el fin de semana");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.play).getVisibility());
        // The player opens once the video service has answered with the address.
        Activity[] player = new Activity[1];
        until(() -> {
            // The tap is repeated on every try, and the loop ends once follow returns a non-null
            // activity.
            tap(detail, "image");
            return (player[0] = stub.App.follow(detail)) != null;
        });
        assertTrue(player[0] instanceof PlayerTheoActivity);
        assertEquals("https://login.tvservice.example/hls/vLluvia102.m3u8",
                player[0].getIntent().getStringExtra("url"));
    }
}
