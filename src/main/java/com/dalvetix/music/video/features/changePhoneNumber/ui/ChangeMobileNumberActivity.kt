/*
 * Hosts the change-number flow in its layout. On a fresh start it asks its router to show the
 * change-number screen.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui

import android.os.Bundle
import com.dalvetix.music.video.R
import com.dalvetix.music.video.changenumber.flow.ChangeNumberRouter
import com.dalvetix.music.video.events.BaseActivity

class ChangeMobileNumberActivity : BaseActivity() {

    lateinit var changeNumberRouter: ChangeNumberRouter

    override fun getLayoutID() = R.layout.activity_change_mobile_number

    override fun onCreated(savedInstanceState: Bundle?) {
        // Only without saved state, so a recreated activity does not open the screen a second
        // time.
        if (savedInstanceState == null) {
            changeNumberRouter.showChangeNumberScreen()
        }
    }

    override fun onDestroyed() {
    }
}
