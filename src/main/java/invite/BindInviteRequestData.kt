package invite

/**
 * The invite-code bind request: {"inviteCode"}, built as [params.RequestParams].
 */
typealias BindInviteRequestData = params.RequestParams
