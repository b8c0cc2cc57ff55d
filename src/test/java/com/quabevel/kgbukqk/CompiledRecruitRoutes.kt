package com.quabevel.kgbukqk

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import java.io.File

/** The committed recruit route table's entries whose screens are in the build. */
class CompiledRecruitRoutes : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        val src = File("src/main/java/com/alibaba/android/arouter/routes/ARouter\$\$Group\$\$recruit.java").readText()
        val imports = Regex("import ([\\w.]+)\\.(\\w+);").findAll(src).associate { it.groupValues[2] to it.groupValues[1] + "." + it.groupValues[2] }
        Regex("atlas\\.put\\(\"([^\"]+)\", RouteMeta\\.build\\(RouteType\\.(\\w+), (\\w+)\\.class").findAll(src).forEach {
            val (path, type, cls) = it.destructured
            runCatching { Class.forName(imports[cls]) }.getOrNull()
                ?.let { c -> atlas[path] = RouteMeta.build(RouteType.valueOf(type), c, path.lowercase(), "recruit", null, -1, Int.MIN_VALUE) }
        }
    }
}
