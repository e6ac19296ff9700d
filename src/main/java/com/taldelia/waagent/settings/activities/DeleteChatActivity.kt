/*
 * Declares an activity with no members of its own, so all behaviour comes from BaseActivity.
 */
package com.taldelia.waagent.settings.activities

import com.taldelia.waagent.base.BaseActivity

class DeleteChatActivity : BaseActivity()
