/*
 * Robolectric tests that check two things: that the favourites database keeps duplicate rows,
 * finds them by id and removes them by id, and that PrefUtils stores, reads back and clears the
 * current user in the application context.
 */
package com.sp999.whiteskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.favorite.DatabaseHandler;
import com.example.favorite.Pojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void favouritesAreAddedListedFoundAndRemovedByQid() {
        Context context = RuntimeEnvironment.getApplication();
        // The shared database manager is opened on the Robolectric application context before any
        // DatabaseHandler is built, and the assertion confirms it reports open.
        DatabaseHandler.DatabaseManager.INSTANCE.init(context);
        assertFalse(DatabaseHandler.DatabaseManager.INSTANCE.isDatabaseClosed());

        DatabaseHandler favourites = new DatabaseHandler(context);
        favourites.AddtoFavorite(new Pojo("q1", "คำแพง"));
        favourites.AddtoFavorite(new Pojo("q2", "แค่โสด"));
        // The same id and text are added a second time, so the counts below show that duplicates
        // are stored as separate rows rather than merged.
        favourites.AddtoFavorite(new Pojo("q1", "คำแพง"));
        assertEquals(3, favourites.getAllData().size());
        assertEquals("คำแพง", favourites.getFavRow("q1").get(0).getPQuote());
        assertEquals(2, favourites.getFavRow("q1").size());

        // The Pojo carries only the id, so removal matches on id alone; both q1 rows go and only
        // q2 remains, giving a size of 1.
        favourites.RemoveFav(new Pojo("q1"));
        assertEquals(1, favourites.getAllData().size());
        assertEquals("q2", favourites.getAllData().get(0).getPId());

        // The manager is closed at the end, and isDatabaseClosed must then report true.
        DatabaseHandler.DatabaseManager.INSTANCE.closeDatabase();
        assertTrue(DatabaseHandler.DatabaseManager.INSTANCE.isDatabaseClosed());
    }

    @Test
    public void currentUserIsKeptAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        User user = new User();
        user.name = "นิด";
        user.email = "nid@example.com";
        user.facebookID = "1234";
        user.gender = "female";
        PrefUtils.setCurrentUser(user, context);

        User kept = PrefUtils.getCurrentUser(context);
        assertEquals("นิด", kept.name);
        assertEquals("nid@example.com", kept.email);
        assertEquals("1234", kept.facebookID);
        assertEquals("female", kept.gender);

        PrefUtils.clearCurrentUser(context);
        // Once cleared, reading the current user gives null rather than an empty User.
        assertNull(PrefUtils.getCurrentUser(context));
    }
}
