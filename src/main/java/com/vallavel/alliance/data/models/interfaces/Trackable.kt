/*
 * Gives a model the same three nullable, mutable analytics fields as IContent, without the rest of
 * that contract.
 */
package com.vallavel.alliance.data.models.interfaces

/**
 * A model that carries its own analytics identity, which screens and events send when the item is
 * viewed or shared.
 */
interface Trackable {
    var analyticsId: String?
    var analyticsTitle: String?
    var analyticsDetail: String?
}
