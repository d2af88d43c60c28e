package app.login

/** The login configuration a LoginState keeps (LoginState.config); nothing in the tree reads a member of it. */
class LoginConfig : java.io.Serializable
