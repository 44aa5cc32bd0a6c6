/*
 * Robolectric tests of ArchiveDao and ArchiveMetaDao on the application context's database. point
 * inserts one track point for an archive name. The aggregate queries must count only the points
 * with that name, not those of another archive. The meta test saves one record twice, looks it up
 * by name, formats its times and deletes it.
 */
package com.telrevo.wuhan.framework.db.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void point(ArchiveDao dao, String archive, double lat, float speed) throws InterruptedException {
        Thread.sleep(2);
        ArchiveInfo info = new ArchiveInfo();
        info.archiveName = archive;
        info.latitude = lat;
        // The longitude is fixed, so the distance depends on latitude alone.
        info.longitude = 114.3;
        info.speed = speed;
        assertTrue(dao.insert(info) > 0);
    }

    @Test
    public void archiveSpeedsCountAndDistance() throws Exception {
        ArchiveDao dao = new ArchiveDao(context);
        point(dao, "run", 30.000, 2f);
        point(dao, "run", 30.001, 6f);
        point(dao, "other", 31.0, 50f);
        point(dao, "run", 30.002, 4f);
        // Only the three "run" points count: (2 + 6 + 4) / 3 = 4, and the "other" point's speed of
        // 50 is left out of the maximum.
        assertEquals(4f, dao.getAverageSpeed("run"), 0.001);
        assertEquals(6f, dao.getMaxSpeed("run"), 0.001);
        assertEquals(3, dao.getCount("run"));
        // 纬度 30° 处 0.002° 约 221.7 米
        assertEquals(221.7, dao.getRawDistance("run"), 0.5);
        assertEquals(30.000, dao.getFirstRecord("run").getLatitude(), 1e-9);
        assertEquals(30.002, dao.getLastRecord("run").getLatitude(), 1e-9);
    }

    @Test
    public void metaSaveFindDeleteAndTimeString() {
        ArchiveMetaDao dao = new ArchiveMetaDao(context);
        ArchiveMetaInfo meta = new ArchiveMetaInfo();
        meta.setArchiveName("run");
        meta.setStartTime(1000L);
        // The end is 3,723,000 ms after the start: 1 h 2 min 3 s, formatted below as "01:02:03".
        meta.setEndTime(1000L + 3723000L);
        assertTrue(dao.save(meta));
        meta.setDistance(1.5);
        // A second save under the same name updates the record instead of adding one, so
        // getArchiveMetas returns one entry.
        assertTrue(dao.save(meta));

        assertEquals(1, dao.getArchiveMetas().size());
        // A name with spaces around it still finds the record.
        ArchiveMetaInfo found = dao.findByArchiveName(" run ");
        assertEquals(1.5, found.getDistance(), 0);
        assertEquals(1000L, dao.getStartTime("run").getTime());
        assertEquals("01:02:03", ArchiveMetaDao.getRawCostTimeString(found));
        // A null start time gives an empty string rather than an error.
        assertEquals("", ArchiveMetaDao.getBetweenTimeString(null, new Date()));

        // Deleting returns the number of rows removed; afterwards the lookup gives null and the
        // distance falls back to 0.
        assertEquals(1, dao.deleteByArichiveName("run"));
        assertNull(dao.findByArchiveName("run"));
        assertEquals(0, dao.getDistance("run"), 0);
    }
}
