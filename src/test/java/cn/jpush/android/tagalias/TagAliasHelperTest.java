/*
 * Tests TagAliasHelper's checks on alias and tags, its rate limit and its tag helpers. Each
 * dispatch idles the main looper so the callback has run and filled result before its code is
 * read.
 */
package cn.jpush.android.tagalias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.TagAliasResultCode;

@RunWith(RobolectricTestRunner.class)
public class TagAliasHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Code, alias and tags from the latest callback, in that order.
     */
    private final Object[] result = new Object[3];

    @Before
    public void setUp() throws Exception {
        // 频率限制是进程内的静态队列
        Field times = TagAliasHelper.class.getDeclaredField("recentRequestTimes");
        // The field is private; clearing it keeps earlier tests' requests from counting toward the
        // limit.
        times.setAccessible(true);
        ((Collection<?>) times.get(null)).clear();
    }

    private static Set<String> set(String... tags) {
        return new HashSet<String>(Arrays.asList(tags));
    }

    private int dispatch(String alias, Set<String> tags) {
        // Cleared first so a code left by an earlier call is never read; if no callback runs,
        // unboxing null fails the test.
        result[0] = null;
        TagAliasHelper.dispatchTagAlias(app, alias, tags, (code, a, t) -> {
            result[0] = code;
            result[1] = a;
            result[2] = t;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return (Integer) result[0];
    }

    @Test
    public void validAliasAndTagsReachCallbackWithBoth() {
        assertEquals(0, dispatch("user_01", set("wuhan", "新闻")));
        assertEquals("user_01", result[1]);
        assertEquals(set("wuhan", "新闻"), result[2]);
    }

    @Test
    public void invalidTagOrAliasRefusedWithCode() {
        // One bad tag, here one with a space, refuses the whole request; a 41-character alias is
        // refused as too long.
        assertEquals(TagAliasResultCode.TAG_INVALID, dispatch("user_01", set("ok", "no space")));
        assertEquals(TagAliasResultCode.ALIAS_TOO_LONG, dispatch("a".repeat(41), null));
        assertEquals(TagAliasResultCode.NULL_ALIAS_AND_TAGS, dispatch(null, null));
    }

    @Test
    public void eleventhRequestWithinTenSecondsIsTooFrequent() {
        // Ten quick requests pass and the eleventh is refused.
        for (int i = 0; i < 10; i++) {
            assertEquals(0, dispatch("user_" + i, null));
        }
        assertEquals(TagAliasResultCode.TOO_FREQUENT, dispatch("user_10", null));
    }

    @Test
    public void sanitizeAndJoinKeepOnlyValidTags() {
        // A LinkedHashSet keeps insertion order, so the sanitized order can be compared; entries
        // with a space and empty ones are dropped, while Chinese and a pipe are kept.
        Set<String> tags = new java.util.LinkedHashSet<String>(Arrays.asList("a", "b c", "", "中文", "x|y"));
        assertEquals(Arrays.asList("a", "中文", "x|y"), Arrays.asList(TagAliasHelper.sanitizeTags(tags).toArray()));
        assertEquals("a,中文,x|y", TagAliasHelper.joinTags(tags));
        // An empty set joins to an empty string, but null stays null.
        assertEquals("", TagAliasHelper.joinTags(set()));
        assertNull(TagAliasHelper.joinTags(null));
    }
}
