package com.dalvetix.music.video.di.factories

import app.core.WynkCore
import com.dalvetix.core.util.GsonHelper
import com.dalvetix.music.video.events.BaseAsyncUseCase

class LanguageSelectionInteractor(private val wynkCore: WynkCore): BaseAsyncUseCase<String, Unit>() {

    /**
     * Marks each content language selected exactly when its code is in the selected list, given
     * as a JSON array of codes.
     */
    protected fun updateLanguageSelection(parameters: String){
        val selectedLangList = GsonHelper.getGson().fromJson(parameters, Array<String>::class.java).orEmpty()
        val allLangList = wynkCore.getContentLanguages()
        for(l in allLangList){
            l.selected = selectedLangList.contains(l.code)
        }
        // The same list is assigned back so the change goes through the contentLanguages setter.
        wynkCore.setContentLanguages(allLangList)
    }

    override fun runAction(parameters: String) {
        updateLanguageSelection(parameters)
    }

}
