/*
 * Footer row that expands or collapses the queue playlist at parent position 0 and keeps its arrow
 * and label in step through event bus events. A tap goes through ExpandClickListener to
 * toggleExpansion. The holder receives OnExpansionToggledEvent, which animates the arrow, and
 * SetExpandedEvent, which sets rotation and label at once.
 */
package com.dalvetix.music.video.features.player.upnext

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import app.eventbus.EventBusHelper
import com.dalvetix.music.video.R
import com.dalvetix.music.video.base.BaseViewHolder
import com.dalvetix.music.video.base.item.ExpandableItem
import com.dalvetix.music.video.events.OnExpansionToggledEvent as ExpansionToggledEvent
import com.dalvetix.music.video.events.SetExpandedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExpandViewHolder(itemView: View) : BaseViewHolder<ExpandableItem<Boolean>, Boolean>(itemView) {
    private val expandButton = itemView.findViewById<ImageView>(R.id.btnExpand)
    private val expandLabel = itemView.findViewById<TextView>(R.id.tvExpand)
    /**
     * Arrow angles in degrees for the two states; the toggle animation runs between these values.
     */
    private val collapsedRotation = 0F
    private val expandedRotation = 180F

    init {
        // bind() sets no label, so expansion changes missed while detached are applied on attach.
        EventBusHelper.registerWhileAttached(itemView, this, onAttach = {
            setExpanded(SetExpandedEvent(expansionHandler.isParentExpanded(0)))
        })
    }

    // Position 0 is the queue playlist that this footer expands or collapses.
    internal fun toggleExpansion() {
        if (expansionHandler.isParentExpanded(0)) {
            expansionHandler.collapseParent(0)
        } else {
            expansionHandler.expandParent(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExpansionToggled(event: ExpansionToggledEvent) {
        val anim: RotateAnimation

        // Both branches end at collapsedRotation: expand true animates from 180 to 0, otherwise
        // from -180 to 0.
        if (event.expand) {
            anim = RotateAnimation(
                    expandedRotation,
                    collapsedRotation, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            expandLabel.setText(R.string.more)
        } else {
            anim = RotateAnimation(
                    expandedRotation * -1,
                    collapsedRotation, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            expandLabel.setText(R.string.less)
        }

        // 200 ms; fillAfter keeps the end angle after the animation finishes instead of snapping
        // back.
        anim.duration = 200
        anim.fillAfter = true

        expandButton.startAnimation(anim)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setExpanded(event: SetExpandedEvent) {
        if (event.expand) {
            // Sets the static rotation property directly, unlike onExpansionToggled, which only
            // animates.
            expandButton.rotation = expandedRotation
            expandLabel.setText(R.string.less)
        } else {
            expandButton.rotation = collapsedRotation
            expandLabel.setText(R.string.more)
        }
    }

    override fun bind(parent: ExpandableItem<Boolean>, position: Int) {
        super.bind(parent, position)
        // The listener is set again on each bind because holders are recycled.
        itemView.setOnClickListener(ExpandClickListener(this))
    }
}
