package com.vallavel.alliance.data.models.extras

/**
 * Marks a slot in a content list that is filled later (for instance by a marketing card group).
 * Every instance is distinct.
 */
class ListPlaceHolder
