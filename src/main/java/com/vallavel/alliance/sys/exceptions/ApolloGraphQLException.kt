package com.vallavel.alliance.sys.exceptions

/**
 * Exception thrown when there is an error in any of the GraphQL queries
 */
class ApolloGraphQLException(errorMessage: String): Exception(errorMessage) {
}
