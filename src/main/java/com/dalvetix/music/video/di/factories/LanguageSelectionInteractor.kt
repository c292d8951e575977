package com.dalvetix.music.video.di.factories

import app.core.base.WynkCore
import com.dalvetix.music.video.events.BaseAsyncUseCase

class LanguageSelectionInteractor(private val wynkCore: WynkCore): BaseAsyncUseCase<String, Unit>() {

    /**
     * Marks each content language selected exactly when its code is in the selected list; the
     * argument is not read.
     */
    protected fun updateLanguageSelection(parameters: String){
        val selectedLangList = wynkCore.selectedContentLang
        val allLangList = wynkCore.contentLanguages
        for(l in allLangList){
            l.selected = selectedLangList.contains(l.code)
        }
        // The same list is assigned back so the change goes through the contentLanguages setter.
        wynkCore.contentLanguages = allLangList
    }

    override fun compute(parameters: String) {
        updateLanguageSelection(parameters)
    }

}
