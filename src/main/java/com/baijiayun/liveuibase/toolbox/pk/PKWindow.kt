/*
 * Shows a two-person PK vote in a floating window in three stages: an intro with both contestants,
 * a voting stage with a live countdown and vote bar, and a result stage that shows the winner or a
 * draw. changeState is the entry point. It stores the model, clears the container and timer
 * through resetPKLayoutStatus, checks for exactly two users, then dispatches on status to one of
 * three builders that add a lazily inflated layout into the container. changePKVoteCount updates
 * the bar only while the stored status is PK_VOTE. onCreateView must run before changeState,
 * because rootBinding is assigned there.
 */
package com.baijiayun.liveuibase.toolbox.pk

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams
import com.baijiayun.glide.Glide
import com.baijiayun.livecore.context.LPConstants.LPPKStatus
import com.baijiayun.livecore.models.LPPKStatusModel
import com.baijiayun.livecore.models.LPVoteUserModel
import com.baijiayun.livecore.utils.LPLogger
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutPkBinding
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutPkResultBinding
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutPkResultDrawBinding
import com.baijiayun.liveuibase.databinding.BjyBaseWindowPkBinding
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 *
 * 描述：PK弹窗
 *
 */
class PKWindow(context: Context) : BaseWindow(context) {
    /**
     * Assigned only in onCreateView, so any earlier use throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootBinding: BjyBaseWindowPkBinding
    private var closeListener: (() -> Unit)? = null
    /**
     * The model from the last changeState call; changePKVoteCount reads its status to decide
     * whether live counts apply.
     */
    private var pkStatusModel: LPPKStatusModel? = null
    /**
     * The countdown subscription, disposed on every state change, on every new timer start, and by
     * the timer itself when it reaches zero.
     */
    private var disposableOfTimer: Disposable? = null

    /**
     * Each layout is inflated once and reused across state changes, so its child views keep
     * whatever state the previous stage left on them.
     */
    private val pkLayout by lazy {
        View.inflate(context, R.layout.bjy_base_layout_pk, null)
    }
    private val pkLayoutBinding by lazy {
        BjyBaseLayoutPkBinding.bind(pkLayout)
    }

    private val pkResultLayout by lazy {
        View.inflate(context, R.layout.bjy_base_layout_pk_result, null)
    }
    private val pkResultLayoutBinding by lazy {
        BjyBaseLayoutPkResultBinding.bind(pkResultLayout)
    }

    private val pkResultDrawLayout by lazy {
        View.inflate(context, R.layout.bjy_base_layout_pk_result_draw, null)
    }
    private val pkResultDrawLayoutBinding by lazy {
        BjyBaseLayoutPkResultDrawBinding.bind(pkResultDrawLayout)
    }


    /**
     * Builds the window frame: the close icon forwards to the listener set through
     * setOnCloseListener, and the background is a rounded rectangle in the theme's window color.
     */
    override fun onCreateView(context: Context): View {
        setNeedShowShadow(true)
        allowTouch = true
        val rootView = View.inflate(context, R.layout.bjy_base_window_pk, null)
        rootBinding = BjyBaseWindowPkBinding.bind(rootView)
        rootBinding.windowCloseIv.setOnClickListener {
            closeListener?.invoke()
        }
        rootView.background = DrawableBuilder()
            .rectangle()
            .solidColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    context,
                    R.attr.base_theme_window_bg_color
                )
            )
            .cornerRadius(this.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            .build()
        return rootView
    }

    /**
     * Restores the reused vote layout to an unvoted, enabled, fully visible state, so a selection
     * from an earlier PK does not carry over.
     */
    private fun resetPKLayoutStatus() {
        // Clearing the container is needed because the same layout instances are added again, and
        // Android throws IllegalStateException when a view that already has a parent is added.
        rootBinding.windowContainer.removeAllViews()
        LPRxUtils.dispose(disposableOfTimer)
        pkLayoutBinding.leftVoteTv.text = getString(R.string.bjy_base_pk_vote)
        pkLayoutBinding.rightVoteTv.text = getString(R.string.bjy_base_pk_vote)

        pkLayoutBinding.rightVoteTv.isSelected = false
        pkLayoutBinding.leftVoteTv.isSelected = false

        pkLayoutBinding.rightVoteTv.isEnabled = true
        pkLayoutBinding.leftVoteTv.isEnabled = true

        pkLayoutBinding.leftVoteTv.visibility = View.VISIBLE
        pkLayoutBinding.rightVoteTv.visibility = View.VISIBLE
        pkLayoutBinding.pkView.visibility = View.VISIBLE
    }

    fun changeState(pkStatusModel: LPPKStatusModel) {
        this.pkStatusModel = pkStatusModel
        resetPKLayoutStatus()
        // On a bad user count the window is left with an empty container and its previous title,
        // and no timer runs.
        if (pkStatusModel.userList == null || pkStatusModel.userList.size != 2) {
            LPLogger.e("userList count error")
            return
        }
        // Every status other than start and vote, including unknown ones, is shown as a result.
        when (pkStatusModel.status) {
            LPPKStatus.PK_START -> onPkStartStatus(pkStatusModel)
            LPPKStatus.PK_VOTE -> onPkVoteStatus(pkStatusModel)
            else -> onPkEndStatus(pkStatusModel)
        }
    }

    private fun onPkStartStatus(pkStatusModel: LPPKStatusModel) {
        rootBinding.windowTitleTv.text = getString(R.string.bjy_base_pk)
        rootBinding.windowContainer.addView(
            pkLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        pkLayoutBinding.apply {
            // The intro stage shows only avatars and names, with no voting controls or bar.
            leftVoteTv.visibility = View.GONE
            rightVoteTv.visibility = View.GONE
            pkView.visibility = View.GONE
            leftUsernameTv.text = pkStatusModel.userList[0].name
            rightUsernameTv.text = pkStatusModel.userList[1].name
            Glide.with(context).load(pkStatusModel.userList[0].avatar)
                .into(leftAvatarIv)
            Glide.with(context).load(pkStatusModel.userList[1].avatar)
                .into(rightAvatarIv)
        }
    }

    private fun onPkVoteStatus(pkStatusModel: LPPKStatusModel) {
        // The result is in seconds, since the current time is divided down to match beginTime. For
        // example, with duration 60, beginTime 1000 and now 1030, remaining is 30. A beginTime in
        // the future would exceed duration, and an expired vote would go negative, so both cases
        // are clamped.
        var remainTime =
            pkStatusModel.duration - (System.currentTimeMillis() / 1000 - pkStatusModel.beginTime)
        if (remainTime > pkStatusModel.duration) {
            remainTime = pkStatusModel.duration
        }
        if (remainTime < 0) {
            remainTime = 0
        }
        // The title is set right away because the timer's first tick comes only after one second.
        startTimer(remainTime)
        rootBinding.windowTitleTv.text =
            this@PKWindow.getString(R.string.bjy_base_pk_vote_countdown, remainTime)
        rootBinding.windowContainer.addView(
            pkLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        pkLayoutBinding.apply {
            leftVoteTv.visibility = View.VISIBLE
            rightVoteTv.visibility = View.VISIBLE
            pkView.visibility = View.VISIBLE
            val leftModel = pkStatusModel.userList[0]
            val rightModel = pkStatusModel.userList[1]
            Glide.with(context).load(leftModel.avatar)
                .into(leftAvatarIv)
            Glide.with(context).load(rightModel.avatar)
                .into(rightAvatarIv)
            leftUsernameTv.text = leftModel.name
            rightUsernameTv.text = rightModel.name
            pkView.setPKData(leftModel.voteCount, rightModel.voteCount)
            // When the stored voted-for number matches a contestant, that side shows as voted and
            // both buttons are disabled, so a second vote cannot be cast.
            if (TextUtils.equals(pkStatusModel.voteUserNumber, leftModel.number)) {
                leftVoteTv.text = getString(R.string.bjy_base_pk_voted)
                leftVoteTv.isSelected = true
                leftVoteTv.isEnabled = false
                rightVoteTv.isEnabled = false
            }
            if (TextUtils.equals(pkStatusModel.voteUserNumber, rightModel.number)) {
                rightVoteTv.text = getString(R.string.bjy_base_pk_voted)
                rightVoteTv.isSelected = true
                rightVoteTv.isEnabled = false
                leftVoteTv.isEnabled = false
            }


            // The vote is sent and the UI is updated at once, without waiting for a reply. The bar
            // adds one locally to the chosen side, using counts captured when this stage was
            // built; for example, 3 vs 5 becomes 4 vs 5. A later changePKVoteCount overwrites the
            // bar with pushed counts.
            leftVoteTv.setOnClickListener {
                routerListener.liveRoom?.toolBoxVM?.requestPKVote(leftModel.number)
                leftVoteTv.text = getString(R.string.bjy_base_pk_voted)
                leftVoteTv.isSelected = true
                leftVoteTv.isEnabled = false
                rightVoteTv.isEnabled = false
                pkView.setPKData(leftModel.voteCount + 1, rightModel.voteCount)
            }

            rightVoteTv.setOnClickListener {
                routerListener.liveRoom?.toolBoxVM?.requestPKVote(rightModel.number)
                rightVoteTv.text = getString(R.string.bjy_base_pk_voted)
                rightVoteTv.isSelected = true
                rightVoteTv.isEnabled = false
                leftVoteTv.isEnabled = false
                pkView.setPKData(leftModel.voteCount, rightModel.voteCount + 1)
            }
        }
    }

    private fun onPkEndStatus(pkStatusModel: LPPKStatusModel) {
        rootBinding.windowTitleTv.text = getString(R.string.bjy_base_pk_vote_result)
        val leftModel = pkStatusModel.userList[0]
        val rightModel = pkStatusModel.userList[1]

        // A tie uses the draw layout with both contestants; otherwise only the winner is shown.
        if (leftModel.voteCount == rightModel.voteCount) {
            rootBinding.windowContainer.addView(
                pkResultDrawLayout, LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.bjy_base_pk_end_inner_height)
            )
            Glide.with(context).load(leftModel.avatar)
                .into(pkResultDrawLayoutBinding.leftAvatarIv)
            Glide.with(context).load(rightModel.avatar)
                .into(pkResultDrawLayoutBinding.rightAvatarIv)
            pkResultDrawLayoutBinding.leftUsernameTv.text = leftModel.name
            pkResultDrawLayoutBinding.rightUsernameTv.text = rightModel.name
        } else {
            // Ties were handled above, so choosing the left side here means left has strictly more
            // votes.
            val winModel = if (leftModel.voteCount < rightModel.voteCount) {
                rightModel
            } else {
                leftModel
            }
            rootBinding.windowContainer.addView(
                pkResultLayout, LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.bjy_base_pk_end_inner_height)
            )
            pkResultLayoutBinding.let {
                Glide.with(context).load(winModel.avatar)
                    .into(it.avatarIv)
                it.usernameTv.text = winModel.name
                it.voteCountTv.text = getString(R.string.bjy_base_pk_vote_count, winModel.voteCount)
                // The background variant marks which side won, using the same comparison as the
                // winner choice.
                it.root.setBackgroundResource(
                    if (leftModel.voteCount < rightModel.voteCount) {
                        R.drawable.bjy_base_bg_pk_result_right
                    } else {
                        R.drawable.bjy_base_bg_pk_result_left
                    }
                )
            }
        }
    }

    /**
     * Applies pushed vote counts to the bar, in list order as left and right. Counts arriving in
     * any other stage are ignored, because the vote layout is not on screen then.
     */
    fun changePKVoteCount(voteUserList: List<LPVoteUserModel>) {
        if (voteUserList.size != 2) {
            LPLogger.e("userList count error")
            return
        }
        if (pkStatusModel?.status == LPPKStatus.PK_VOTE) {
            pkLayoutBinding.pkView.setPKData(voteUserList[0].voteCount, voteUserList[1].voteCount)
        }
    }

    fun setOnCloseListener(closeListener: (() -> Unit)?) {
        this.closeListener = closeListener
    }

    /**
     * interval emits 0, 1, 2 and so on, one per second, starting after one second, and the title
     * shows remainTime minus the tick. With remainTime 3, the ticks at 1 s, 2 s, 3 s and 4 s show
     * 3, 2, 1 and 0, then the timer disposes itself. With remainTime 0, the first tick shows 0 and
     * stops.
     */
    private fun startTimer(remainTime: Long) {
        LPRxUtils.dispose(disposableOfTimer)
        disposableOfTimer =
            Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    rootBinding.windowTitleTv.text =
                        this@PKWindow.getString(R.string.bjy_base_pk_vote_countdown, remainTime - it)
                    if (it == remainTime) {
                        LPRxUtils.dispose(disposableOfTimer)
                    }
                }
    }
}
