<#ftl output_format="XML">
<#-- 折线图设置，数据模型为图表元素的属性表（见 ChartCreator.toParameterValue） -->
<settings>
	<decimals_separator>.</decimals_separator>
	<thousands_separator>none</thousands_separator>
	<background><color>${bgcolor?has_content?then(bgcolor, "#FFFFFF")}</color><alpha>100</alpha></background>
	<font>Verdana, 宋体</font>
	<text_size>13</text_size>
	<text_color>#000000</text_color>
	<redraw>true</redraw>
	<depth>30</depth>
	<angle>25</angle>
	<plot_area>
		<alpha>10</alpha>
		<margins><left>${left!"60"}</left><top>${top!"60"}</top><right>${right!"60"}</right><bottom>${bottom!"80"}</bottom></margins>
	</plot_area>
	<labels>
		<label>
			<y>25</y>
			<width>${width!""}</width>
			<align>center</align>
			<text_size>${titlesize!"24"}</text_size>
			<#if title?has_content><text><![CDATA[<b>${title?no_esc}</b>]]></text></#if>
		</label>
	</labels>
	<zoom_out_button><text_size>13</text_size><text>显示全部</text></zoom_out_button>
	<#if (datatype!"") == "%"><values><value><unit>%</unit></value></values></#if>
</settings>
