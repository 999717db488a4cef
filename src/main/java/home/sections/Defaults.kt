package home.sections

/** 默认无图标 */
const val NO_ICON = 0
