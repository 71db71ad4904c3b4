/*
 * Drives the community screens in Robolectric: the community tab with its case and post lists,
 * likes and the leaderboard notice, a case's detail page with comments, replies, likes and
 * collects, a comment thread, the user's own case list with deletion, and the H5 case editor
 * reached through its JavaScript bridge. Each test logs in, seeds or reads the shared backend
 * tables, taps views, then asserts on both the screen text and the rows the backend holds. Screens
 * started by a tap are not run by themselves; the test takes the intent from nextScreen or the
 * started-for-result record, opens it, and feeds results back by hand. The static helpers hold no
 * state.
 */
package com.elratra.trainingroom.module.main.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;
import com.elratra.trainingroom.module.mine.info.CreatCommunityActivity;
import com.elratra.trainingroom.windows.AndroidInterface;
import static org.robolectric.Shadows.shadowOf;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.LeaderboardNoticeDialog;
import com.elratra.trainingroom.module.main.activity.CommentDetailsActivity;
import com.elratra.trainingroom.module.main.activity.CommunityDetailsActivity;
import com.elratra.trainingroom.module.main.fragment.TabHomeCommunityFragment;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoActivity;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import com.elratra.trainingroom.module.mine.info.MineCommunityActivity;

/** Community tab, reading a case, my posts (on a tall screen, so list rows fit without scrolling). */
@Config(qualifiers = "w400dp-h2000dp")
public class CommunityJobTest extends AppTestBase {

    /** The view under root whose text is exactly this, or null. */
    public static TextView withText(View root, String text) {
        // Depth-first and pre-order: a view is tested before its children, and the first match in
        // child order wins, so when two rows show the same text only the upper one is found.
        // contentEquals compares the whole text, so a substring never matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (direct child of a RecyclerView) that shows this text. */
    public static View rowWith(View root, String text) {
        View v = withText(root, text);
        // Climbs from the matched text view until its parent is a RecyclerView. The view reached
        // is the row's root, which row clicks and findViewById on row children need.
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        // Null here means withText found nothing; the message names the text that was looked for.
        assertNotNull("no row with " + text, v);
        return v;
    }

    /** Lays the screen out (pagers and lists create their rows on layout) and lets replies arrive. */
    public static void layout(Activity a) {
        // Each round pairs a layout with a settle. Views created by one layout (pager pages, then
        // the lists inside them) get their data, then are laid out again in the next round.
        for (int i = 0; i < 3; i++) {
            lay(a);
            settle();
        }
    }

    private static void lay(Activity a) {
        View d = a.getWindow().getDecorView();
        // Fixed pixel specs of 1080 by 4000, EXACTLY, rather than the screen's own size, so the
        // decor is tall enough for every row of these lists to be laid out and bound.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 4000);
    }

    /** The community tab as the home tab bar (TRHomeActivity, tab 2; the bar is another job's) hosts it. */
    public static FragmentActivity communityTab() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the unstarted activity, before setup() runs onCreate, so the
        // fragment inflates against the app theme.
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity home = host.setup().get();
        // commitNow attaches the fragment and creates its view synchronously, so the settle and
        // layout that follow find its pager and lists.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabHomeCommunityFragment()).commitNow();
        settle();
        layout(home);
        return home;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures the text as drawn, so posts wrap into lines
    public void communityTabListsCasesAndPostsAndLikesACase() {
        loginAs("13800000001");
        // A pending leaderboard reminder for case 621. The notice dialog checked at the end shows
        // this row's activity name, and the row is gone once the notice is used.
        backend.table("card_entry_reminds").add(com.google.gson.JsonParser.parseString("{\"student_mobile\":\"13800000001\",\"card_id\":621,"
                + "\"card_title\":\"犬细小病毒感染病例\",\"activity_name\":\"病例大赛\",\"activity_id\":1,\"img\":\"\"}"));
        // The content repeats one question twenty times, long enough that the list must cut it.
        // The short post checked beside it comes from the backend's own data.
        backend.table("community_posts").add(com.google.gson.JsonParser.parseString("{\"id\":643,\"tid\":\"611\",\"title\":\"狂犬病加强免疫\",\"content\":\"成年犬"
                + "每年都要加强免疫吗？".repeat(20) + "\",\"picture\":\"\",\"video\":\"\",\"student_id\":\"601\",\"ctime\":\"2023-06-03 07:00:00\",\"is_official\":0,\"is_hot\":0,\"is_topping\":0,\"status\":1}"));
        FragmentActivity home = communityTab();
        String shown = textOf(home);
        // On failure the message carries the screen text followed by the backend calls made so
        // far.
        assertTrue(shown + backend.calls(), shown.contains("病例交流") && shown.contains("问题讨论"));
        assertTrue(shown + backend.calls(), shown.contains("犬细小病毒感染病例") && shown.contains("猫下泌尿道综合征病例"));

        // The count starts at 1. The first tap adds a card_likes row and shows 2; the second
        // removes the row and shows 1 again.
        View row = rowWith(home.getWindow().getDecorView(), "犬细小病毒感染病例");
        TextView like = row.findViewById(R.id.item_community_like);
        assertEquals("1", like.getText().toString());
        like.performClick();
        layout(home);
        assertNotNull(backend.find("card_likes", "student_mobile", "13800000001"));
        // The row is looked up again after each layout instead of reusing like, because a
        // RecyclerView may rebind or replace row views when the data changes.
        assertEquals("2", ((TextView) rowWith(home.getWindow().getDecorView(), "犬细小病毒感染病例").findViewById(R.id.item_community_like)).getText().toString());
        rowWith(home.getWindow().getDecorView(), "犬细小病毒感染病例").findViewById(R.id.item_community_like).performClick();
        layout(home);
        assertEquals(null, backend.find("card_likes", "student_mobile", "13800000001"));
        assertEquals("1", ((TextView) rowWith(home.getWindow().getDecorView(), "犬细小病毒感染病例").findViewById(R.id.item_community_like)).getText().toString());

        // This case is the user's own (it also appears in the user's own list below), so its
        // detail screen is opened with mine set.
        rowWith(home.getWindow().getDecorView(), "猫下泌尿道综合征病例").performClick();
        Intent detail = nextScreen(home);
        assertEquals(CommunityDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("mine", false));

        // Page 1 of the pager is the post list. Its rows exist only after a settle and a full
        // layout.
        ViewPager pager = home.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        settle();
        layout(home);
        assertTrue(textOf(home).contains("犬瘟热疫苗接种时间"));
        // the post's text takes the row's width: the short one whole, the long one cut after two lines
        assertEquals("幼犬什么时候开始接种比较合适？", ((TextView) rowWith(home.getWindow().getDecorView(), "犬瘟热疫苗接种时间").findViewById(R.id.interation_center_context)).getText().toString());
        String cut = ((TextView) rowWith(home.getWindow().getDecorView(), "狂犬病加强免疫").findViewById(R.id.interation_center_context)).getText().toString();
        // The long post keeps its opening, ends in the show-all suffix and is longer than 20
        // characters, so it was cut after real text rather than emptied.
        assertTrue(cut, cut.startsWith("成年犬") && cut.endsWith("...查看全部") && cut.length() > 20);
        TextView postLike = rowWith(home.getWindow().getDecorView(), "犬瘟热疫苗接种时间").findViewById(R.id.communityLike);
        // The count is read first, so the check holds whatever like count the seed gives post 641.
        int likes = Integer.parseInt(postLike.getText().toString());
        postLike.performClick();
        layout(home);
        assertNotNull(backend.find("community_post_likes", "post_id", "641"));
        postLike = rowWith(home.getWindow().getDecorView(), "犬瘟热疫苗接种时间").findViewById(R.id.communityLike);
        assertEquals(String.valueOf(likes + 1), postLike.getText().toString());
        // Tapping the row itself, not its like button, opens the post screen keyed by communityId
        // 641.
        rowWith(home.getWindow().getDecorView(), "犬瘟热疫苗接种时间").performClick();
        Intent post = nextScreen(home);
        assertEquals(SmallShellVideoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(641, post.getIntExtra("communityId", 0));

        // the case entered the leaderboard campaign: back on the case tab its notice opens the campaign page
        pager.setCurrentItem(0);
        settle();
        // Returning to page 0 shows the LeaderboardNoticeDialog. It is picked by type from every
        // dialog shown so far rather than taken as the latest.
        Dialog notice = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LeaderboardNoticeDialog).findFirst().get();
        assertTrue(textOf(notice.getWindow().getDecorView()).contains("病例大赛"));
        // Tapping the notice opens a web page ending in the campaign path and consumes the
        // reminder, which leaves card_entry_reminds empty.
        notice.findViewById(R.id.leaderboard_notice_view).performClick();
        assertTrue(nextScreen(home).getStringExtra("webUrl").endsWith("index/KhanSkinCup"));
        assertTrue(backend.table("card_entry_reminds").size() == 0);
    }

    /** Types into the comment dialog (EditTextDialog) that is showing and presses send. */
    public static void send(String text) {
        // Uses the latest shown dialog, so send must follow right after the tap that opened the
        // comment dialog. The settle lets the request and any toast finish before the caller
        // asserts.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_text)).setText(text);
        d.findViewById(R.id.send_btn).performClick();
        settle();
    }

    @Test
    public void readACaseCountsTheViewCommentsReplyLikesAndCollects() {
        loginAs("13800000001");
        // Opening case 621 counts a view; its watch_number then reads 13.
        CommunityDetailsActivity detail = open(CommunityDetailsActivity.class, new Intent().putExtra("communityId", 621));
        layout(detail);
        String shown = textOf(detail);
        assertTrue(shown, shown.contains("犬细小病毒感染病例") && shown.contains("补液方案可以分享一下吗"));
        assertEquals(13, backend.find("cards", "id", "621").get("watch_number").getAsInt());

        // A reply from a comment row stores the replied-to comment's id, 631, as pid. A comment
        // from the bottom input below gets pid 0.
        rowWith(detail.getWindow().getDecorView(), "补液方案可以分享一下吗").findViewById(R.id.community_item_reply).performClick();
        send("乳酸林格液");
        assertEquals("631", backend.find("card_comments", "context", "乳酸林格液").get("pid").getAsString());

        detail.findViewById(R.id.input_comment).performClick();
        // Text ending in a surrogate pair (an emoji) is refused with a toast and stored nowhere.
        // The input is tapped again so the next send goes to a freshly opened dialog.
        send("请问用的什么止吐药\uD83D\uDE00");
        assertEquals("不能输入表情", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.input_comment).performClick();
        send("请问用的什么止吐药");
        assertEquals("0", backend.find("card_comments", "context", "请问用的什么止吐药").get("pid").getAsString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.comment_reply_numtv)).getText().toString());

        // Like and collect share one settle. Afterwards the like count reads 2, the collect count
        // reads 1, and a card_collects row exists for the user.
        detail.findViewById(R.id.comment_like).performClick();
        detail.findViewById(R.id.comment_collet).performClick();
        settle();
        assertEquals("2", ((TextView) detail.findViewById(R.id.comment_like_numtv)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.comment_collet_numtv)).getText().toString());
        assertNotNull(backend.find("card_collects", "student_mobile", "13800000001"));
    }

    @Test
    public void aCommentsThreadShowsItsRepliesAndTakesAReplyAndALike() {
        loginAs("13800000001");
        CommunityDetailsActivity detail = open(CommunityDetailsActivity.class, new Intent().putExtra("communityId", 622).putExtra("mine", true));
        layout(detail);
        rowWith(detail.getWindow().getDecorView(), "做过尿检吗").findViewById(R.id.community_item_more_comment).performClick();
        // The more-comments link starts the thread for a result, so its intent comes from the
        // started-for-result record, not nextScreen.
        org.robolectric.shadows.ShadowActivity.IntentForResult more = shadowOf(detail).getNextStartedActivityForResult();
        CommentDetailsActivity thread = open(CommentDetailsActivity.class, more.intent);
        layout(thread);
        assertTrue(textOf(thread), textOf(thread).contains("做了尿常规") && textOf(thread).contains("结晶是什么类型"));

        // The count is taken first, so the refused 200-character reply can be shown to add no row.
        int comments = backend.table("card_comments").size();
        thread.findViewById(R.id.comment_details_input_comment).performClick();
        // 200 copies of one character, made by replacing the NUL chars of a fresh char array.
        send(new String(new char[200]).replace('\0', '尿'));
        assertEquals(comments, backend.table("card_comments").size());
        thread.findViewById(R.id.comment_details_input_comment).performClick();
        send("磷酸铵镁结晶");
        assertEquals("632", backend.find("card_comments", "context", "磷酸铵镁结晶").get("pid").getAsString());
        layout(thread);
        assertTrue(textOf(thread).contains("磷酸铵镁结晶"));
        // Liking a child reply writes a card_comment_likes row for comment 634.
        rowWith(thread.getWindow().getDecorView(), "结晶是什么类型").findViewById(R.id.community_childitme_like).performClick();
        settle();
        assertNotNull(backend.find("card_comment_likes", "comment_id", "634"));
    }

    @Test
    public void myOwnCaseCanBeDeletedAndLeavesMyPosts() {
        loginAs("13800000001");
        MineCommunityActivity mine = open(MineCommunityActivity.class);
        layout(mine);
        assertTrue(textOf(mine).contains("猫下泌尿道综合征病例"));
        // The user's own list holds case 622 but not case 621, which the community tab lists.
        assertTrue(!textOf(mine).contains("犬细小病毒感染病例"));
        // Same toggle as on the tab: the first tap adds a card_likes row for 622, and the second
        // removes it. The row is found again after each layout.
        rowWith(mine.getWindow().getDecorView(), "猫下泌尿道综合征病例").findViewById(R.id.item_mine_community_like).performClick();
        layout(mine);
        assertNotNull(backend.find("card_likes", "card_id", "622"));
        assertEquals("1", ((TextView) rowWith(mine.getWindow().getDecorView(), "猫下泌尿道综合征病例").findViewById(R.id.item_mine_community_like)).getText().toString());
        rowWith(mine.getWindow().getDecorView(), "猫下泌尿道综合征病例").findViewById(R.id.item_mine_community_like).performClick();
        layout(mine);
        assertEquals(null, backend.find("card_likes", "card_id", "622"));
        rowWith(mine.getWindow().getDecorView(), "猫下泌尿道综合征病例").performClick();
        Intent next = nextScreen(mine);
        assertEquals(CommunityDetailsActivity.class.getName(), next.getComponent().getClassName());

        CommunityDetailsActivity detail = open(CommunityDetailsActivity.class, next);
        detail.findViewById(R.id.img_right).performClick();
        // The top-right button opens a popup window, not a dialog, so the popup is reached through
        // the application shadow. Delete then asks for confirmation in a dialog.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.commnuity_btm_delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
        // Deletion is a status change, not a row removal: case 622 gets status 2 and the detail
        // screen finishes.
        assertEquals(2, backend.find("cards", "id", "622").get("status").getAsInt());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void writeACaseInTheH5EditorPublishesThroughTheBridge() {
        loginAs("13800000001");
        CreatCommunityActivity editor = open(CreatCommunityActivity.class, new Intent().putExtra("addCommunity", true));
        editor.findViewById(R.id.freeview).performClick();
        // With addCommunity set, a posting-notice dialog comes first. Only after its ok does the
        // WebView load the add page with the user's mobile.
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发帖须知"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        WebView web = webIn(editor.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("casemanagement/caseAdd?mobile=13800000001"));
        // The bridge object the page sees under the name android; the test calls it as the page
        // would.
        AndroidInterface page = (AndroidInterface) shadowOf(web).getJavascriptInterface("android");

        // The page first reports it can publish. Submit then runs JavaScript naming publishInvi,
        // and the page answers through backListPage with canback 1, which closes the editor.
        page.statusPostChange("{\"hasPublish\":1}");
        settle();
        editor.findViewById(R.id.right_submit).performClick();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("publishInvi"));
        page.backListPage("{\"canback\":1}");
        settle();
        // A new case returns 10007 and records exactly one missions_done row with jump_to 5.
        assertEquals(10007, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        assertEquals(1, backend.where("missions_done", "jump_to", "5").size());
    }

    @Test
    public void editMyCaseOpensTheH5EditorOnItAndClosesTheDetailWhenSaved() {
        loginAs("13800000001");
        CommunityDetailsActivity detail = open(CommunityDetailsActivity.class, new Intent().putExtra("communityId", 622).putExtra("mine", true));
        detail.findViewById(R.id.img_right).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.commnuity_btm_alter).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        // Editing starts from the popup's alter entry and is started for a result with request
        // code 10008.
        assertEquals(10008, edit.requestCode);

        CreatCommunityActivity editor = open(CreatCommunityActivity.class, edit.intent);
        WebView web = webIn(editor.getWindow().getDecorView());
        // In edit mode the case id comes before the mobile in the editor URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("casemanagement/caseAdd?id=622&mobile=13800000001"));
        AndroidInterface page = (AndroidInterface) shadowOf(web).getJavascriptInterface("android");
        page.statusPostChange("{\"hasPublish\":1}");
        settle();
        editor.findViewById(R.id.right_submit).performClick();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("publishInvi"));
        page.backListPage("{\"canback\":1}");
        settle();
        assertEquals(10008, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());

        // Handing 10008 back to the detail screen makes it finish with result 10007 of its own.
        shadowOf(detail).receiveResult(edit.intent, 10008, null);
        assertEquals(10007, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    static WebView webIn(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webIn(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
