package com.vallavel.alliance.sys.providers.constants

/** Holds the environment parameters of the application */
data class AllianceEnv(
    val includes: Includes = Includes(),
    val buildParameters: BuildParameters = BuildParameters(),
    val appParameters: AppParameters = AppParameters(),
    val roverParameters: RoverParameters = RoverParameters(),
    val logzParameters: LogzParameters = LogzParameters(),
    val adobeParameters: AdobeParameters = AdobeParameters(),
    val igiParameters: IGIParameters = IGIParameters(),
    val seatgeekParameters: SeatGeekParameters = SeatGeekParameters(),
    val ticketmasterParameters: TicketmasterParameters = TicketmasterParameters(),
    val storyTellerParameters: StoryTellerParameters = StoryTellerParameters(),
    val lavaParameters: LavaParameters = LavaParameters(),
    val sfmcParameters: SFMCParameters = SFMCParameters(),
    val oneTrustParameters: OneTrustParameters = OneTrustParameters(),
    val crowdplayParameters: CrowdPlayParameters = CrowdPlayParameters(),
    val brazeParameters: BrazeParameters = BrazeParameters()
)
