package app.listener

typealias DataSourceListener = app.player.progress.ProgressListener
