<#ftl output_format="XML">
<#-- 柱状图设置，数据模型为图表元素的属性表（见 ChartCreator.toParameterValue） -->
<settings>
	<decimals_separator>.</decimals_separator>
	<thousands_separator>none</thousands_separator>
	<background><color>${bgcolor?has_content?then(bgcolor, "#FFFFFF")}</color><alpha>100</alpha><border_color></border_color><border_alpha>15</border_alpha></background>
	<font>Verdana, 宋体</font>
	<text_size>13</text_size>
	<text_color>#000000</text_color>
	<redraw>true</redraw>
	<depth>30</depth>
	<angle>25</angle>
	<column>
		<grow_time>1</grow_time>
		<width>50</width>
		<spacing>0</spacing>
		<data_labels><![CDATA[]]></data_labels>
		<balloon_text><![CDATA[{series} ({title}):{value}]]></balloon_text>
	</column>
	<plot_area>
		<alpha>10</alpha>
		<margins><left>${left!"60"}</left><top>${top!"60"}</top><right>${right!"60"}</right><bottom>${bottom!"80"}</bottom></margins>
	</plot_area>
	<grid>
		<category><color>#FFFFFF</color><alpha>20</alpha><dashed>true</dashed></category>
		<value><color>#000000</color><alpha>20</alpha><dashed>true</dashed></value>
	</grid>
	<#if (datatype!"") == "%"><values><value><unit>%</unit></value></values></#if>
	<labels>
		<label lid="0">
			<x>0</x>
			<y>25</y>
			<align>center</align>
			<text_color>#000000</text_color>
			<text_size>${titlesize!"24"}</text_size>
			<#if title?has_content><text><![CDATA[<b>${title?no_esc}</b>]]></text></#if>
		</label>
	</labels>
</settings>
