// Stand-in for the ticketing SDK's event list fetch (com.dranotix.tickets.eventlist.domain.usecase): answers from the events it holds.
package com.dranotix.tickets.eventlist.domain.usecase

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.eventlist.TmxEventListResponseBody.TmEvent

class GetEventListUseCase(val events: MutableList<TmEvent> = mutableListOf()) {
    suspend operator fun invoke(): BaseResult<TmxEventListResponseBody, Exception> =
        BaseResult.Success(TmxEventListResponseBody(events.toList()))
}
