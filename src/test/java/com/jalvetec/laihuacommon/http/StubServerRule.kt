/*
 * JUnit rule whose only work is starting the shared stub server at the moment the rule is applied,
 * before the wrapped statement is evaluated.
 */
package com.jalvetec.laihuacommon.http

import com.jalvetec.stubserver.StubServer
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * Points the app at the stub server of stubs/server: starts it once per JVM and sets the
 * "jalvetec.server" property that UrlHelper reads. As a @ClassRule it runs before Robolectric
 * creates the application, so the property is in place before RetrofitMgr.commonRetrofit is
 * first built; as a @Rule it runs before each test body.
 */
class StubServerRule : TestRule {
    override fun apply(base: Statement, description: Description): Statement {
        StubServer.startShared()
        // base is returned as it is, so this rule adds no teardown and never stops the server
        // after the tests.
        return base
    }
}
