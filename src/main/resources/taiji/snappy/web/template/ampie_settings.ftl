<#ftl output_format="XML">
<#-- 饼图设置，数据模型为图表元素的属性表（见 ChartCreator.toParameterValue） -->
<#assign show = ((datatype!"") == "%")?then("{title}: {percents}%", "{title}: {value}")>
<settings>
	<decimals_separator>.</decimals_separator>
	<thousands_separator>none</thousands_separator>
	<background><color>${bgcolor?has_content?then(bgcolor, "#FFFFFF")}</color><alpha>100</alpha></background>
	<font>Verdana, 宋体</font>
	<text_size>13</text_size>
	<text_color>#000000</text_color>
	<redraw>true</redraw>
	<pie>
		<#if radius?has_content><radius>${radius}</radius></#if>
		<inner_radius>${innerradius!"0"}</inner_radius>
		<height>${depth!"30"}</height>
		<angle>${angle!"25"}</angle>
	</pie>
	<data_labels><show><![CDATA[${show}]]></show></data_labels>
	<balloon><show><![CDATA[${show}]]></show></balloon>
	<legend><enabled>true</enabled><align>center</align></legend>
	<labels>
		<label>
			<x>0</x>
			<y>25</y>
			<align>center</align>
			<text_size>${titlesize!"24"}</text_size>
			<#if title?has_content><text><![CDATA[<b>${title?no_esc}</b>]]></text></#if>
		</label>
	</labels>
</settings>
