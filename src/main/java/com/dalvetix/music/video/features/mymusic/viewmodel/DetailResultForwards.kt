package com.dalvetix.music.video.features.mymusic.viewmodel

import app.core.Resource
import com.dalvetix.data.content.model.Item

// What the item observers hand their results to: DetailViewModel's own setters.
internal fun forwardListResult(vm: DetailViewModel, res: Resource<List<Item>>) = vm.setDataList(res)

internal fun forwardItemResult(vm: DetailViewModel, res: Resource<Item>) = vm.setData(res)

internal fun forwardUnfinishedResult(vm: DetailViewModel, res: Resource<Item>) = vm.setDownloadToastData(res)
