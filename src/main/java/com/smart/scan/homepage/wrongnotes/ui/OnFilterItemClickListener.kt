package com.smart.scan.homepage.wrongnotes.ui

/** A pick in one of the wrong-notes filter popups: the item's data and its row. */
interface OnFilterItemClickListener<T> {
    fun onClicked(data: T, position: Int)
}
