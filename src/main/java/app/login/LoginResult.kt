package app.login

/** The login's result a LoginState keeps (LoginState.result); nothing in the tree reads a member of it. */
class LoginResult : java.io.Serializable
