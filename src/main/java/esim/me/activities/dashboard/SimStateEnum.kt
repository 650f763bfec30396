package esim.me.activities.dashboard

/**
 * The state of a SIM slot, as the dashboard passes it on to the profiles list.
 */
enum class SimStateEnum {
    /**
     * Every slot state the profiles list receives is one of these two.
     */
    SIM_STATE_READY,
    SIM_STATE_ABSENT
}
