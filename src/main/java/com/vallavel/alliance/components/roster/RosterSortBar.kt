package com.vallavel.alliance.components.roster

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.LanguageProvider

/**
 * Class that determines text to be displayed for the roster sort bar
 */
class RosterSortBar(viewModel: RosterViewModel) {

    private val mViewModel = viewModel
    private val upArrow = " \u25B2" //⬆
    private val downArrow = " \u25BC" //⬇

    /**
     * Tapping a different field starts in ascending order, and tapping the active field flips the
     * direction. For example, name ascending, then name again gives descending, then # gives
     * ascending.
     */
    fun sortAndRecomputeResultList(sortBy: String) {
        if (sortFieldChanged(sortBy)) {
            mViewModel.sortAscending = true
        } else {
            mViewModel.sortAscending = !mViewModel.sortAscending
        }

        // "name" is never stored itself. It is replaced by the view model's defaultNameSort.
        if (sortBy == "name") {
            mViewModel.currentSortField = mViewModel.defaultNameSort
        } else {
            mViewModel.currentSortField = sortBy
        }

        mViewModel.recomputeResultList()
    }

    /**
     * The name button counts as active when either first_name or last_name is the current field,
     * since either may be stored for it.
     */
    private fun sortFieldChanged(sortBy: String): Boolean {
        return if (sortBy == "name") {
            mViewModel.currentSortField != "first_name" && mViewModel.currentSortField != "last_name"
        } else {
            mViewModel.currentSortField != sortBy
        }
    }

    fun isSortedAscending(): Boolean {
        return mViewModel.sortAscending
    }

    //
    // What a sort button should say in the sort bar
    // publicly visible
    //
    fun getSortTextDisplay(sortBy: String): String {
        // Label plus an arrow for the active field only. The arrow text already starts with a
        // space and gets another, so a result looks like "#  ▲". An unknown sortBy gives "".
        return if (sortBy == "name" && isSortedAscending()){
            //up arrow
            "${LanguageProvider.getString(R.string.name)}${getArrowAddition(sortBy)}"
        } else if (sortBy == "name" && !isSortedAscending()){
            //down arrow
            "${LanguageProvider.getString(R.string.name)}${getArrowAddition(sortBy)}"
        } else if (sortBy == "jersey_number" && isSortedAscending()) {
            //up arrow
            "#${getArrowAddition(sortBy)}"
        } else if (sortBy == "jersey_number" && !isSortedAscending()) {
            //down arrow
            "#${getArrowAddition(sortBy)}"
        } else if (sortBy == "position" && isSortedAscending()){
            //up arrow
            "${LanguageProvider.getString(R.string.pos_sort)}${getArrowAddition(sortBy)}"
        } else if (sortBy == "position" && !isSortedAscending()){
            //down arrow
            "${LanguageProvider.getString(R.string.pos_sort)}${getArrowAddition(sortBy)}"
        } else {
            ""
        }
    }
    //
    // Description of what tapping a sort button will do, noting whether it is the active sort
    //
    fun getSortTextDescription(sortBy: String): String {
        val description = StringBuilder()

        // This describes what the next tap will do, matching sortAndRecomputeResultList. If the
        // field is inactive or currently descending, the tap sorts ascending. If it is active and
        // ascending, the tap sorts descending.
        if (sortBy == "name" && sortFieldChanged(sortBy) || sortBy == "name" && !isSortedAscending()) {
            description.append(LanguageProvider.getString(R.string.sort_by_name_ascending)) // Sort by name, ascending order
        } else if (sortBy == "name" && !sortFieldChanged(sortBy) && isSortedAscending()) {
            description.append(LanguageProvider.getString(R.string.sort_by_name_descending)) // Sort by name, descending order
        } else if (sortBy == "jersey_number" && sortFieldChanged(sortBy) || sortBy == "jersey_number" && !isSortedAscending()) {
            description.append(LanguageProvider.getString(R.string.sort_by_number_ascending)) // sort by number, ascending order
        } else if (sortBy == "jersey_number" && !sortFieldChanged(sortBy) && isSortedAscending()) {
            description.append(LanguageProvider.getString(R.string.sort_by_number_descending)) // Sort by number, descending order
        } else if (sortBy == "position" && sortFieldChanged(sortBy) || sortBy == "position" && !isSortedAscending()) {
            description.append(LanguageProvider.getString(R.string.sort_by_position_ascending)) // Sort by position, ascending order
        } else if (sortBy == "position" && !sortFieldChanged(sortBy) && isSortedAscending()) {
            description.append(LanguageProvider.getString(R.string.sort_by_position_descending)) // Sort by position, descending order
        }

        // The "active" suffix marks the field the list is currently sorted by.
        if (!sortFieldChanged(sortBy)) description.append(LanguageProvider.getString(R.string.active))

        return description.toString()
    }

    //
    // helper method for getSortTextDisplay
    //
    private fun getArrowAddition(sortBy: String): String {
        // Additional logic for "name" type separate since it uses either the first or last name
        // as the corresponding field
        return when {
            // Last name in ascending order
            mViewModel.currentSortField == "last_name" &&
                    sortBy == "name" &&
                    isSortedAscending() -> " $upArrow"
            // Last name in descending order
            mViewModel.currentSortField == "last_name" &&
                    sortBy == "name" &&
                    !isSortedAscending() -> " $downArrow"

            // First name in ascending order
            mViewModel.currentSortField == "first_name" &&
                    sortBy == "name" &&
                    isSortedAscending() -> " $upArrow"
            // First name in descending order
            mViewModel.currentSortField == "first_name" &&
                    sortBy == "name" &&
                    !isSortedAscending() -> " $downArrow"

            // All fields in ascending order
            mViewModel.currentSortField == sortBy &&
                    isSortedAscending() -> " $upArrow"

            // All fields in descending order
            mViewModel.currentSortField == sortBy &&
                    !isSortedAscending() -> " $downArrow"

            // Failsafe
            else -> ""
        }
    }

}
