/*
 * Holds one color value per styled part of the interface, kept as plain strings and grouped by
 * screen element: navigation bar, label header, labels, five numbered buttons, header select view,
 * text field, menu list, main list, envelope detail and tab bar. Nothing here parses or checks the
 * strings, so their format rests on whoever builds and reads the object.
 */
package com.calsatec.mobile.models

/**
 * Every property is a non-null String with no default, so a caller must pass each one, by name or
 * in declaration order. As a data class, its equals, hashCode, toString and copy cover all of
 * them, so copy(COLOR_TABBAR_SELECTED = x) replaces one color and keeps the rest.
 */
data class EnterpriseColor(
    // Navigation Bar
    val COLOR_NAVIGATION_BAR_MAIN: String,
    val COLOR_NAVIGATIONBAR_BACKGROUND: String,
    val COLOR_NAVIGATIONBAR_TITLE: String,
    
    // Label Header
    val COLOR_LABEL_HEADER_BACKGROUND: String,
    val COLOR_LABEL_HEADER_TEXT: String,
    
    // Labels
    val COLOR_LABEL_TITLE: String,
    val COLOR_LABEL_CONTENT: String,
    val COLOR_LABEL_MESSAGE_LABEL: String,
    
    // Buttons
    val COLOR_BUTTON1_BACKGROUND: String,
    val COLOR_BUTTON1_TITLE: String,
    val COLOR_BUTTON2_BACKGROUND: String,
    val COLOR_BUTTON2_TITLE: String,
    val COLOR_BUTTON3_BACKGROUND: String,
    val COLOR_BUTTON3_TITLE: String,
    val COLOR_BUTTON4_BACKGROUND: String,
    val COLOR_BUTTON4_TITLE: String,
    val COLOR_BUTTON5_BACKGROUND: String,
    val COLOR_BUTTON5_TITLE: String,
    
    // Header Select View
    val COLOR_HEADER_SELECT_VIEW_BACKGROUND: String,
    val COLOR_HEADER_SELECT_VIEW_TITLE: String,
    val COLOR_HEADER_SELECT_VIEW_CONTENT_LABEL: String,
    val COLOR_HEADER_SELECT_VIEW_BUTTON_SELECT: String,
    
    // Textfield
    val COLOR_TEXTFIELD_BACKGROUND: String,
    val COLOR_TEXTFIELD_TEXT: String,
    val COLOR_TEXTFIELD_PLACEHOLDER: String,
    
    // Menu List
    val COLOR_MENULIST_HEADER_BACKGROUND: String,
    val COLOR_MENULIST_SECTION_VIEW_BACKGROUND: String,
    val COLOR_MENULIST_SECTION_VIEW_TEXT: String,
    val COLOR_MENULIST_ITEM_VIEW_BACKGROUND: String,
    val COLOR_MENULIST_ITEM_VIEW_TEXT: String,
    
    // Main List
    val COLOR_MAIN_LIST_VIEW_ITEMVIEW1_BACKGROUND: String,
    val COLOR_MAIN_LIST_VIEW_ITEMVIEW2_BACKGROUND: String,
    val COLOR_MAIN_LIST_VIEW_LABEL1: String,
    val COLOR_MAIN_LIST_VIEW_LABEL2: String,
    val COLOR_MAIN_LIST_VIEW_LABEL3: String,
    val COLOR_MAIN_LIST_VIEW_LABEL4: String,
    
    // Envelope Detail
    val COLOR_ENVELOPE_DETAIL_VIEW_MAIN_BACKGROUND: String,
    val COLOR_ENVELOPE_DETAIL_TITLE: String,
    val COLOR_ENVELOPE_DETAIL_CONTENT: String,
    
    // Tab Bar
    val COLOR_TABBAR_MAIN: String,
    val COLOR_TABBAR_TITLE: String,
    val COLOR_TABBAR_SELECTED: String
)
