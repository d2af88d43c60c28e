package W9

import app.repository.Lifecycle

/**
 * The app theme's repository: open = dark, close = light, flush = follow the system.
 */
interface AppThemeRepository : Lifecycle
