/*
 * Defines a person content model and builds it from query results. The companion's box takes
 * either a PersonsQuery.Item or a PersonQuery.GetPerson, and getFragmentFromItem pulls the shared
 * PersonFragment out of it. box then copies that fragment field by field into a new Person. Any
 * other input, including null, yields null. The object keeps no shared state, and callers need no
 * set order of calls.
 */
package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.content.PersonQuery
import com.vallavel.alliance.content.PersonsQuery
import com.vallavel.alliance.content.fragment.PersonFragment
import com.vallavel.alliance.content.type.PersonType
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.data.models.interfaces.Trackable

class Person : Trackable, IContent {
    override var id: String = ""

    /**
     * Keeps UNKNOWN__ until box copies the real type from the fragment.
     */
    var personType: PersonType = PersonType.UNKNOWN__
    var leagueCode: String? = null
    var teamCode: String? = null

    override var analyticsId: String? = null
    override var analyticsTitle: String? = null
    override var analyticsDetail: String? = null

    var firstName: String? = null
    var lastName: String? = null
    var fullName: String? = null

    var biography: String? = null

    var homeTown: String? = null
    var college: String? = null

    var tenure: String? = null
    var title: String? = null
    var titleTranslationKey: String? = null

    var headshotImageUrl: String? = null
    var imageUrl: String? = null

    var deeplinkUrl: String? = null
    var webUrl: String? = null
    var groupBy: String? = null
    var orderBy: Int = 0

    /**
     * Both values are fixed: a Person is never hidden and always gives an empty accessibility
     * text.
     */
    override val isHidden: Boolean get() = false
    override val accessibilityText: String
        get() = ""

    companion object {
        @JvmStatic
        fun box(pItem: Any?): Person? {
            (Person::class.java).also {
                // Returns null when no fragment can be found. Otherwise it copies every fragment
                // field one to one, so a field added to PersonFragment stays unset here unless a
                // matching assignment is added.
                with(getFragmentFromItem(pItem)) {
                    return this?.let {
                        Person().apply {
                            this.id = it.id
                            this.personType = it.personType
                            this.leagueCode = it.leagueCode
                            this.teamCode = it.teamCode

                            this.analyticsId = it.analyticsId
                            this.analyticsTitle = it.analyticsTitle
                            this.analyticsDetail = it.analyticsDetail

                            this.firstName = it.firstName
                            this.lastName = it.lastName
                            this.fullName = it.fullName

                            this.biography = it.biography

                            this.homeTown = it.homeTown
                            this.college = it.college

                            this.tenure = it.tenure
                            this.title = it.title
                            this.titleTranslationKey = it.titleTranslationKey

                            this.headshotImageUrl = it.headshotImageUrl
                            this.imageUrl = it.imageUrl

                            this.deeplinkUrl = it.deeplinkUrl
                            this.webUrl = it.webUrl

                            this.groupBy = it.groupBy
                            this.orderBy = it.orderBy
                        }
                    }
                }
            }
        }

        @JvmStatic
        private fun getFragmentFromItem(mItem: Any?): PersonFragment?
        {
            var retval: PersonFragment? = null

            // Both query shapes carry the same PersonFragment, so either one gives the same
            // Person. Any other type, or null, leaves retval null; for example, box(null) returns
            // null.
            when (mItem)
            {
                is PersonsQuery.Item -> {
                    retval = mItem.personFragment
                }
                is PersonQuery.GetPerson -> {
                    retval = mItem.personFragment
                }
            }

            return retval
        }
    }
}
